/*
 * Decodes the version 1.0 binary row encoding. The base reader calls readNI for each tuple's
 * null-indicator bytes, then calls a typed read for each non-null column. Every typed read except
 * readBOOLEAN fetches the next block when the current one is used up. Fixed-width numbers are
 * big-endian and assembled byte by byte, so they may straddle blocks. Strings, decimals and
 * intervals travel as chunked text, and dates and times travel as long milliseconds.
 */
package com.bea.ld.sql.io;

import com.bea.ld.QueryException;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import weblogic.xml.query.datetime.DayTimeDuration;
import weblogic.xml.query.datetime.Duration;
import weblogic.xml.query.datetime.YearMonthDuration;

/**
 * Reads a version 1.0 binary block stream. Multi-byte integer values
 * are read in big-endian order and may span block boundaries.
 */
public class BlockStreamReaderv1_0 extends BlockStreamReader {
    BlockStreamReaderv1_0() {
    }

    protected void initializeState() {
        // One bit per column plus one extra bit, rounded up to whole bytes: 7 columns need 1 byte,
        // and 8 columns need 2.
        m_nullIndicatorSize = (int) Math.ceil((m_schema.getColumnCount() + 1) / 8.0F);
    }

    private long readBIGINT_internal() throws QueryException
    {
        long value=0;
        BlockCursor cursor=m_cursor;

        for (int i=0; i<ProtocolConstants.SIZEOF_LONG; i++)
        {
            // The block check runs before each byte, so a value split 3+5 across two blocks is
            // still read in order.
            if (cursor.endOfCurrentBlock())
            {
                cursor.nextBlock();
            }
            m_bytes[i] = cursor.m_block[cursor.m_ptr++];
        }

        // Only the top byte keeps its sign; the others are masked to 0..255 so that sign extension
        // cannot spill into higher bits. For example, 00…00 FF gives 255, not -1.
        value = ((long) m_bytes[0] << 56) +
                ((long) (m_bytes[1] & 0xFF) << 48) +
                ((long) (m_bytes[2] & 0xFF) << 40) +
                ((long) (m_bytes[3] & 0xFF) << 32) +
                ((long) (m_bytes[4] & 0xFF) << 24) +
                ((long) (m_bytes[5] & 0xFF) << 16) +
                ((long) (m_bytes[6] & 0xFF) << 8) +
                (m_bytes[7] & 0xFF);

        return value;
    }

    protected Long readBIGINT() throws QueryException
    {
        return new Long(readBIGINT_internal());
    }

    protected Boolean readBOOLEAN() throws QueryException
    {
        // Reads one byte with no end-of-block check; 1 gives TRUE and any other byte gives FALSE,
        // since the assert runs only when assertions are enabled.
        byte b=m_cursor.m_block[m_cursor.m_ptr++];
        assert b==0x1 || b==0x0;
        return b==0x1 ? Boolean.TRUE : Boolean.FALSE;
    }

    protected Date readDATE() throws QueryException
    {
        return new Date(readBIGINT_internal());
    }

    protected Double readDOUBLE() throws QueryException
    {
        // The eight bytes are IEEE 754 bits and are reinterpreted, not converted.
        return new Double(Double.longBitsToDouble(readBIGINT_internal())) ;
    }

    private int readINTEGER_internal() throws QueryException
    {
        int value=0;
        BlockCursor cursor=m_cursor;
        for (int i=0; i<ProtocolConstants.SIZEOF_INT; i++)
        {
            if (cursor.endOfCurrentBlock())
            {
                cursor.nextBlock();
            }
            m_bytes[i] = cursor.m_block[cursor.m_ptr++];
        }

        // For example, bytes FF FF FF FE give -2, because the unmasked top byte carries the sign.
        value = (m_bytes[0] << 24) +
                ((m_bytes[1] & 0xFF) << 16) +
                ((m_bytes[2] & 0xFF) << 8) +
                (m_bytes[3] & 0xFF);
        return value;
    }

    protected Integer readINTEGER() throws QueryException
    {
        return new Integer(readINTEGER_internal());
    }

    protected Float readREAL() throws QueryException
    {
        return new Float(Float.intBitsToFloat(readINTEGER_internal()));
    }

    protected Short readSMALLINT() throws QueryException
    {
        // Read the 2 bytes, etc
        short value=0;
        BlockCursor cursor=m_cursor;
        for (int i=0; i<ProtocolConstants.SIZEOF_SHORT; i++)
        {
            if (cursor.endOfCurrentBlock())
            {
                cursor.nextBlock();
            }
            m_bytes[i] = cursor.m_block[cursor.m_ptr++];
        }
        // For example, bytes 01 02 give 258.
        value = (short) (((short) m_bytes[0] << 8) +
                         (short)(m_bytes[1] & 0xFF));
        return new Short(value);
    }

    protected Time readTIME() throws QueryException
    {
        return new Time(readBIGINT_internal());
    }

    protected Timestamp readTIMESTAMP() throws QueryException
    {
        // The milliseconds are read before the nanoseconds, and setNanos then replaces the whole
        // fractional second that came from the milliseconds.
        long msec = readBIGINT_internal();
        int  nanos = readINTEGER_internal();
        Timestamp result =new Timestamp(msec);
        result.setNanos(nanos);
        return result;
    }

    protected BigDecimal readDECIMAL_scale0() throws QueryException
    {
            return readDECIMAL();
    }


    protected BigDecimal readDECIMAL() throws QueryException
    {
        // Decimals arrive as text, so malformed text makes BigDecimal throw NumberFormatException.
        return new BigDecimal(readVARCHAR());
    }

    protected String readVARCHAR() throws QueryException
    {
        try
        {
            // Every Java platform must support UTF-8, so in practice the catch is not reached.
            return new String(readBLOB(), ProtocolConstants.STRING_ENCODING);
        }
        catch (UnsupportedEncodingException uee)
        {
            throw new QueryException(uee.getMessage());
        }
    }

    protected byte[] readBLOB() throws QueryException
    {
        // Data comes in chunks, each preceded by a length byte whose high bit
        // marks that another chunk follows.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        boolean done = false;
        BlockCursor cursor=m_cursor;
        while (!done)
        {
            if (cursor.endOfCurrentBlock())
            {
                cursor.nextBlock();
            }
            // Header 0x85 means 5 bytes follow and another chunk comes after them, 0x03 means 3
            // bytes and the value ends, and 0x00 ends an empty value. A chunk holds at most 127
            // bytes and is copied from the current block, because only the header byte triggers a
            // block fetch.
            byte len = cursor.m_block[cursor.m_ptr++];
            done = (len & 0x80) == 0;
            len &= 0x7F;
            if (len > 0)
            {
                baos.write(cursor.m_block, cursor.m_ptr, len);
                cursor.m_ptr+=len;
            }
        }
        return baos.toByteArray();
    }

    protected DayTimeDuration readDTINTERVAL() throws QueryException
    {
        return new DayTimeDuration( readDECIMAL() );
    }

    protected YearMonthDuration readYMINTERVAL()
            throws QueryException
    {
        // toBigInteger drops any fractional part.
        return new YearMonthDuration( readDECIMAL_scale0().toBigInteger() );
    }

    protected Duration readINTERVAL()
            throws QueryException
    {
        // Java evaluates arguments left to right, so the year-month part is read from the stream
        // before the day-time part.
        return new Duration( readYMINTERVAL(), readDTINTERVAL() );
    }

    /**
     * Reads the null indicator. Since this may be implemented differently for every version,
     * it is left up to implementors.
     * <p/>
     * In this implementation, the null indicator is ceil((m_schema.getColumnCount()+1)/8)
     * bytes long and is never split across blocks. The entire null indicator
     * is read, and decides which column values are null.
     */
    protected void readNI() throws QueryException
    {
        BlockCursor cursor=m_cursor;
        // Assert that enough bytes are available in the byte buffers.
        if (cursor.availableBytes() <= m_nullIndicatorSize)
        {
            cursor.nextBlock();
        }
        int idx = m_nullIndicators.length - 1; // Maximum index
        byte b=0;
        int i = m_nullIndicatorSize-1;
        // Bytes are scanned last to first and bits lowest to highest, filling the flags from the
        // last column down to column 0.
        for (; i >= 0; i--) // Read backwards
        {
            b = cursor.m_block[cursor.m_ptr + i];
            for (int j = 0; j < 8; j++) // compute values backwards, as per bit pattern
            {
                if (idx < 0)
                {
                    break;
                }
                m_nullIndicators[idx--] = (b & 0x1) != 0;
                b >>= 1;
            }
        }
        // Bytes were read by offset, so the cursor advances only once, here.
        cursor.m_ptr += m_nullIndicatorSize;
        // Clearing the flag tells fillTuple that this block's indicator has been consumed. After
        // the loop, b holds the first byte's bits beyond the column flags: with 7 columns that is
        // bit 7, and with 8 columns it is the whole first byte. Any set bit among them marks the
        // end of the stream.
        cursor.m_newBlock = false;
        // b != 0 means all the bits are not zero which is the end of tuple stream signal.
        if(b != 0)
            m_eosReached = true;
    }

    protected int m_nullIndicatorSize;
    /**
     * Scratch buffer sized for the widest fixed value and reused by the long, int and short
     * readers.
     */
    private byte[] m_bytes=new byte[ProtocolConstants.SIZEOF_LONG];

}
