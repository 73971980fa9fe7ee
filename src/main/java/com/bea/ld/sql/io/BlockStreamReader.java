package com.bea.ld.sql.io;

import com.bea.ld.QueryException;
import com.bea.ld.sql.types.RelationalSchema;
import com.bea.ld.sql.types.ValueType;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;
import java.util.logging.Logger;

import weblogic.xml.query.datetime.DayTimeDuration;
import weblogic.xml.query.datetime.Duration;
import weblogic.xml.query.datetime.YearMonthDuration;

/**
 * Base class of the readers that decode query results from a stream of
 * binary blocks. A reader for a given protocol version is obtained
 * from {@link #newInstance(int)}.
 *
 */
public abstract class BlockStreamReader {
    static protected Logger m_logger = Logger.getLogger(BlockStreamReader.class.getName());

    protected static final boolean DEBUG = false;

    /**
     * Returns a BlockStreamReader of whatever version is appropriate
     * to the argument version. Throws UnsupportedVersionException if
     * an {@link BlockStreamReader} of the specified version is not available in
     * this context.
     */
    public static final BlockStreamReader newInstance(int version)
            throws UnsupportedVersionException {
        // Only VERSION_1_0 has a reader. Any other value throws.
        switch (version) {
            case ProtocolConstants.VERSION_1_0:
                return new BlockStreamReaderv1_0();
            default:
                throw new UnsupportedVersionException(version);
        }
    }

    /**
     * Must run before fillTuple. It replaces the cursor and clears end-of-stream, so a reader can
     * be reused for a new stream.
     */
    public final void init(BlockIterator bIter, RelationalSchema schema) {
        // Initialize cursor
        m_cursor = new BlockCursor(bIter);

        m_schema = schema;
        m_eosReached = false;
        // Runs after m_schema is assigned, because subclasses size their state from the schema.
        initializeState();
        m_nullIndicators = new boolean[schema.getColumnCount()];
        // The first block is fetched lazily by fillTuple, so init does no I/O.
        m_initState = true;
    }

    protected abstract void initializeState();

    /**
     * Reads the binary data, and fills up the <code>tuple</code> parameter.
     * Returns {@code true} when a new tuple was filled. {@code false} when the
     * encoding includes the end of stream marker, and thus the stream is complete.
     *
     * @param tuple the  array of objects for the current tuple. This
     * tries to maintain the same jdbc types as those retrieved from {@link java.sql.ResultSet}.
     * These is similar to the one filled up by {@link java.sql.ResultSet#getObject}.
     *
     * Throws a {@link QueryException} if the data is not valid or fetcher throws
     * a {@link com.bea.ld.QueryException}.
     *
     * @return {@code true} when the reader encountered a regular tuple,
     *         {@code false} when the reader reaches the end of stream.
     */
    public final boolean fillTuple(Object[] tuple) throws QueryException {
        // Nothing follows the end-of-stream indicator, so the stream stays at its end.
        if (m_eosReached) {
            return false;
        }
        // The first call fetches the first block. That block must begin with a null indicator.
        if (m_initState) {
            // If this is the first time, initialize cursor
            m_cursor.nextBlock();
            m_initState = false;
        }
        // Every tuple starts with a null indicator. At end of stream no column data follows, and
        // false is returned.
        readNI(); // read null indicator
        if (m_eosReached) {
            return false;
        }
        List cols = m_schema.getColumns();
        int len = cols.size();

        for (int i = 0; i < len; i++) {
            // A tuple may span blocks. A value never starts past the end of the current block.
            if (m_cursor.endOfCurrentBlock()) {
                // reached end of current block, so retrieve next block
                // There has to be atleast one more block available
                m_cursor.nextBlock();
            }
            // nextBlock sets this flag, including when called during a value read, and readNI
            // clears it. So after any block change, a fresh null indicator is read and it
            // overwrites m_nullIndicators for the remaining columns.
            if (m_cursor.m_newBlock) {
                // If we reach a new block then
                // read NI of atleast one tuple has to be present. Else, no data is
                // available and is assumed to be the end of stream marker.
                readNI();
            }
            // Null columns consume no bytes. Otherwise the column type's ordinal selects the
            // decoder.
            tuple[i] = m_nullIndicators[i] ? null : readValue(((RelationalSchema.Column) cols.get(i)).getType().getOrdinalValue());
        }
        return true;
    }

    // Dispatches on the ordinal value of the column type
    private Object readValue(byte type) throws QueryException {
        // Ordinals 0 to 15 must match the writer's order. Any other value throws the unchecked
        // IllegalArgumentException, not QueryException.
        switch (type) {
            case ValueType.SMALLINT:
                return readSMALLINT();
            case ValueType.INTEGER:
                return readINTEGER();
            case ValueType.BIGINT:
                return readBIGINT();
            case ValueType.REAL:
                return readREAL();
            case ValueType.DOUBLE:
                return readDOUBLE();
            case ValueType.DECIMAL:
                return readDECIMAL();
            case ValueType.DECIMAL_0:
                return readDECIMAL_scale0();
            case ValueType.VARCHAR:
                return readVARCHAR();
            case ValueType.DATE:
                return readDATE();
            case ValueType.TIME:
                return readTIME();
            case ValueType.TIMESTAMP:
                return readTIMESTAMP();
            case ValueType.BLOB:
                return readBLOB();
            case ValueType.BOOLEAN:
                return readBOOLEAN();
            case ValueType.YMINTERVAL:
                return readYMINTERVAL();
            case ValueType.DTINTERVAL:
                return readDTINTERVAL();
            case ValueType.INTERVAL:
                return readINTERVAL();
            default:
                throw new IllegalArgumentException("Unknown type " + type + " encountered");
        }
    }


    protected abstract Long readBIGINT() throws QueryException;

    protected abstract Boolean readBOOLEAN() throws QueryException;

    protected abstract Date readDATE() throws QueryException;

    protected abstract Double readDOUBLE() throws QueryException;

    protected abstract Integer readINTEGER() throws QueryException;

    protected abstract Float readREAL() throws QueryException;

    protected abstract Short readSMALLINT() throws QueryException;

    protected abstract Time readTIME() throws QueryException;

    protected abstract Timestamp readTIMESTAMP() throws QueryException;

    protected abstract BigDecimal readDECIMAL_scale0() throws QueryException;

    protected abstract BigDecimal readDECIMAL() throws QueryException;

    protected abstract String readVARCHAR() throws QueryException;

    protected abstract byte[] readBLOB() throws QueryException;

    protected abstract DayTimeDuration readDTINTERVAL()
            throws QueryException;

    protected abstract YearMonthDuration readYMINTERVAL()
            throws QueryException;

    protected abstract Duration readINTERVAL() throws QueryException;

    /**
     * Reads the null indicator. Since this may be implemented differently for every version,
     * it is left up to implementors.
     */
    protected abstract void readNI() throws QueryException;

    //==============================================================================================
    // Member state
    //==============================================================================================

    protected RelationalSchema m_schema;
    protected boolean m_eosReached;
    protected boolean[] m_nullIndicators; // size has to be schema.getColumnCount()
    protected BlockCursor m_cursor;
    protected boolean m_initState;

    /**
     * Shared read position, with public fields used directly by readers. m_ptr is the index of the
     * next unread byte of m_block.
     */
    public static class BlockCursor {
        private BlockIterator m_iter;
        public byte[] m_block;
        public int m_ptr;
        public boolean m_newBlock;

        public BlockCursor(BlockIterator iter) {
            m_iter = iter;
            m_newBlock = true;
        }

        /**
         * A null block makes the next length check throw NullPointerException.
         */
        public void nextBlock() throws QueryException {
            m_block = m_iter.getNextBlock();
            m_ptr = 0;
            m_newBlock = true;
        }

        public boolean endOfCurrentBlock() {
            // An empty block counts as exhausted at once.
            return (m_ptr >= m_block.length);
        }

        public int availableBytes() {
            return m_block.length - m_ptr;
        }

        public String toString() {
            // Shows -1 before any block has been fetched.
            return "blocksize: "
                    + ((m_block != null) ? m_block.length : -1)
                    + " m_ptr " + m_ptr + " m_newBlock " + m_newBlock;
        }
    }
}
