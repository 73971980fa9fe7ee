/*
 * Feeds hand-written blocks to a version 1.0 reader over a two-column schema and checks every
 * decoded row: first with whole rows, then with block ends between values, inside an integer and
 * inside a chunked string.
 */
package com.bea.ld.sql.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * BlockStreamReaderv1_0 decoding hand-made version 1.0 blocks.
 */
class BlockStreamReaderTest {

  /** A reader over an INTEGER and a VARCHAR column (a one-byte null indicator) and the given blocks. */
  static BlockStreamReader reader(byte[]... blocks) throws Exception {
    List columns = new ArrayList();
    columns.add(new RelationalSchema.Column("T", "N", ValueType.OPTIONAL_INTEGER_TYPE));
    columns.add(new RelationalSchema.Column("T", "S", ValueType.OPTIONAL_VARCHAR_TYPE));
    // The lambda hands out the blocks in order and answers null once they run out.
    Iterator<byte[]> it = Arrays.asList(blocks).iterator();
    BlockStreamReader reader = BlockStreamReader.newInstance(ProtocolConstants.VERSION_1_0);
    reader.init(() -> it.hasNext() ? it.next() : null, new RelationalSchema(columns));
    return reader;
  }

  static byte[] bytes(int... values) {
    byte[] result = new byte[values.length];
    // The cast keeps the low eight bits, so values such as 0xFF and 0x82 can be written unsigned.
    for (int i = 0; i < values.length; i++) result[i] = (byte) values[i];
    return result;
  }

  @Test
  void nullIndicatorsValuesAndEndOfStream() throws Exception {
    // Row 1: no nulls, 258 and "ab". Row 2: S null (bit 0), -1. Row 3: N null (bit 1), "". Then
    // the end-of-stream indicator (a bit above the columns) and a pad byte.
    BlockStreamReader reader = reader(bytes(0, 0, 0, 1, 2, 2, 'a', 'b',
                                            1, 0xFF, 0xFF, 0xFF, 0xFF,
                                            2, 0,
                                            4, 0));
    Object[] tuple = new Object[2];
    assertTrue(reader.fillTuple(tuple));
    // 258 is the big-endian int 0, 0, 1, 2 (1 * 256 + 2), and 2, 'a', 'b' is one chunk of length 2
    // with no continuation bit.
    assertArrayEquals(new Object[] {258, "ab"}, tuple);
    assertTrue(reader.fillTuple(tuple));
    assertArrayEquals(new Object[] {-1, null}, tuple);
    assertTrue(reader.fillTuple(tuple));
    // A zero-length chunk gives the empty string, which stays distinct from the null N.
    assertArrayEquals(new Object[] {null, ""}, tuple);
    // Indicator 4 sets bit 2, so fillTuple returns false rather than a row.
    assertFalse(reader.fillTuple(tuple));
  }

  @Test
  void valuesAndChunkedStringsAcrossBlockEnds() throws Exception {
    // Row 1 breaks after N: the next block repeats the indicator before S. Row 2 breaks inside
    // the integer, so an indicator follows its last bytes. Row 3's string has a chunk "ab" with
    // the continuation bit at the end of a block and the chunk "c" in the next one.
    BlockStreamReader reader = reader(bytes(0, 0, 0, 0, 7),
                                      bytes(0, 1, 'x', 1, 0, 0),
                                      bytes(1, 0, 1, 0, 0, 0, 0, 0, 0x82, 'a', 'b'),
                                      bytes(1, 'c', 4, 0));
    Object[] tuple = new Object[2];
    assertTrue(reader.fillTuple(tuple));
    assertArrayEquals(new Object[] {7, "x"}, tuple);
    assertTrue(reader.fillTuple(tuple));
    // Block two's closing 0, 0 and block three's opening 1, 0 join to 0x00000100, which is 256;
    // the 1 after them repeats row two's indicator.
    assertArrayEquals(new Object[] {256, null}, tuple);
    assertTrue(reader.fillTuple(tuple));
    // 0x82 is length 2 with the high bit set, so the chunk 1, 'c' in the next block completes
    // "abc".
    assertArrayEquals(new Object[] {0, "abc"}, tuple);
    assertFalse(reader.fillTuple(tuple));
  }
}
