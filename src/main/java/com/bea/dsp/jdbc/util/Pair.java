/*
 * A mutable pair of two objects that compares and hashes by its contents. equals requires the same
 * runtime class and null-safe equality of each slot, and hashCode sums the slot hashes plus one,
 * so equal pairs hash alike. Changing a slot changes the hash, so a pair stored as a hash key
 * should not be changed.
 */
package com.bea.dsp.jdbc.util;

public class Pair
{
    private Object m_o1;
    private Object m_o2;

    public Pair(Object o1, Object o2)
    {
        m_o1 = o1;
        m_o2 = o2;
    }

    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        else if (o == null || o.getClass() != this.getClass())
        {
            return false;
        }

        Pair p = (Pair) o;
        // Slots are compared position by position, so {a,b} is not equal to {b,a}, even though the
        // two hash alike because hashCode adds the hashes.
        return (m_o1 == null ? p.m_o1 == null : m_o1.equals(p.m_o1)) &&
            (m_o2 == null ? p.m_o2 == null : m_o2.equals(p.m_o2));
    }

    public final Object first()
    {
        return m_o1;
    }

    public int hashCode()
    {
        // A null slot counts as 0; for example, two null slots hash to 1.
        return (m_o1 != null ? m_o1.hashCode() : 0) +
                (m_o2 != null ? m_o2.hashCode() : 0) + 1;
    }

    public final Object second()
    {
        return m_o2;
    }

    public void setFirst(Object o1)
    {
        m_o1=o1;
    }
    public void setSecond(Object o2)
    {
        m_o2=o2;
    }

    public final String toString()
    {
        // For example, ("a", null) prints as {a,null}.
        return '{' + (m_o1 != null ? m_o1.toString() : "null") + ',' +
                (m_o2 != null ? m_o2.toString() : "null") + '}';

    }
}
