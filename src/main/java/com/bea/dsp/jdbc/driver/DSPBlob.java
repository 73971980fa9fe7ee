package com.bea.dsp.jdbc.driver;

import com.bea.dsp.jdbc.exceptions.DSPExceptionFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * BLOB class.  A BLOB will be stored as a byte array in memory.
 */
public class DSPBlob implements Blob {

  /**
   * The constructor stores the caller's array without copying it, so later changes to that array
   * show through here and in getBinaryStream.
   */
  private byte[] m_bytes;

  /**
   * Constructor that initializes a BLOB from a byte array.
   */
  public DSPBlob(byte[] bytes) {
    m_bytes = bytes;
  }

  /**
   * Reads the length of the LOB in bytes.
   * @return The length of the LOB in bytes
   */
  public long length() throws SQLException {
    return m_bytes.length;
  }

  /**
   * Reads some number of contiguous bytes from the BLOB starting at the given
   * position.  The BLOB begins with position 1.
   *
   * @param pos The starting byte.  Must be between 1 and length of the BLOB
   * @param length The number of contiguous bytes.  Must be greater than or
   * equal to zero.
   * @return an array of bytes of size length <code>length</code>
   */
  public byte[] getBytes(long pos, int length) throws SQLException {
    if (pos < 1 || pos > m_bytes.length) {
      throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_VARIABLE_RANGE, "pos", new Long(pos));
    }
    if (length < 0) {
      throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_VARIABLE_RANGE, "length", new Integer(length));
    }
    // Positions are 1-based; from here on pos is a 0-based array index.
    pos--;
    long endByte = ((pos + length) > m_bytes.length) ? m_bytes.length : pos + length;
    int lengthToCopy = ((endByte - pos) > 0) ? (int) (endByte - pos) : 0;
    byte[] retBytes = new byte[lengthToCopy];
    for (int byteIdx = 0; byteIdx < lengthToCopy; byteIdx++) {
      retBytes[byteIdx] = m_bytes[(int) (pos + byteIdx)];
    }
    return retBytes;
  }

  /**
   * Returns an input stream for the BLOB
   * @return an input stream for the BLOB
   */
  public InputStream getBinaryStream() throws SQLException {
    return new ByteArrayInputStream(m_bytes);
  }

  /**
   * Determines the first position of a pattern within the binary array,
   * starting at the given position.
   * @param pattern the pattern to search for
   * @param start the starting position of the search
   * @return position of the first appearance of the pattern in the container
   */
  public long position(byte[] pattern, long start) throws SQLException {
    if (start < 1 || start > m_bytes.length) {
      throw DSPExceptionFactory.create(DSPExceptionFactory.INVALID_VARIABLE_RANGE, "start", new Long(start));
    }
    int patternIdx = 0;
    int searchIdx = 0;
    for (searchIdx = (int) (start - 1); patternIdx < pattern.length && searchIdx < m_bytes.length; searchIdx++) {
      if (m_bytes[searchIdx] == pattern[patternIdx]) {
        patternIdx++;
        continue;
      }
      // On a mismatch the search starts again one byte after the start of the partial match, so a
      // match that overlaps it is not lost.
      searchIdx -= patternIdx;
      patternIdx = 0;
    }
    // searchIdx is one past the last matched byte. With bytes "abcd", pattern "cd" and start 1,
    // searchIdx ends at 4, and 4 - 2 + 1 = 3 is the 1-based position of 'c'.
    if (patternIdx == pattern.length) {
      return searchIdx - pattern.length + 1;
    }
    else {
      return -1L;
    }
  }

  /**
   * Returns the first position that a pattern begins within the binary array,
   * starting at the given position.
   * @param pattern the pattern to search for
   * @param start the starting position of the search
   * @return position of the first appearance of the pattern in the container
   */
  public long position(Blob pattern, long start) throws SQLException {
    // The whole pattern BLOB is read into memory, starting from its position 1.
    return this.position(
        pattern.getBytes(1L, (int)pattern.length()),start);
  }

  /**
   * Not supported; the BLOB cannot be modified.
   * Therefore, this method always throws an exception
   * @throws SQLException always
   */
  public int setBytes(long pos, byte[] bytes) throws SQLException {
    throw DSPExceptionFactory.create(DSPExceptionFactory.BLOB_SET_NOT_SUPPORTED);
  }

  /**
   * Not supported; the BLOB cannot be modified.
   * Therefore, this method always throws an exception
   * @throws SQLException always
   */
  public int setBytes(long pos, byte[] bytes, int offset, int len)
    throws SQLException {
    throw DSPExceptionFactory.create(DSPExceptionFactory.BLOB_SET_NOT_SUPPORTED);
  }

  /**
   * Not supported; the BLOB cannot be modified.
   * Therefore, this method always throws an exception
   * @throws SQLException always
   */
  public OutputStream setBinaryStream(long pos) throws SQLException {
    throw DSPExceptionFactory.create(DSPExceptionFactory.BLOB_SET_NOT_SUPPORTED);
  }

  /**
   * Truncates the BLOB to the given length
   * @param len The length that the blob will be
   */
  public void truncate(long len) throws SQLException {
    // Reuses getBytes, so a len beyond the current length keeps every byte. len is narrowed to
    // int.
    m_bytes = this.getBytes(1,(int)len);
  }

  /**
   * Nothing to release: the bytes are an ordinary array.
   */
  public void free() throws SQLException {
  }

  /**
   * The bytes from pos, as getBytes gives them.
   */
  public InputStream getBinaryStream(long pos, long length) throws SQLException {
    return new ByteArrayInputStream(getBytes(pos, (int) length));
  }
}
