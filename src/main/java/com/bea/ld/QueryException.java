package com.bea.ld;

import com.bea.dsp.exceptions.DisguisedException;

/**
 * An exception that occurs during query optimization or execution.
 * <p>
 * If possible, methods throwing this exception should also set the Audit log of
 * this exception.  However, this is best-effort. As implementors of
 * QueryException subclasses add new clients, they may come to rely on the audit
 * log's being properly set.
 *
 */
public class QueryException
        extends Exception
{
    /**
     * Construct a new query exception with a specified detail message.
     *
     * @param message the detail message
     */
    public QueryException(String message)
    {
        super(message);
    }

    /**
     * Construct a new query exception wrapping a root cause exception.
     *
     * @param message message for this exception
     * @param cause the root cause exception
     */
    public QueryException(String message, Throwable cause)
    {
        super(message);
        // This calls the final override below, so the cause is disguised or its audit is adopted.
        // The cause is still unset here, so the one-time rule of Throwable.initCause is met.
        this.initCause(cause);
    }

    /**
     * Construct a new query exception wrapping a root cause exception, with
     * an empty message.
     *
     * @param cause  the root cause exception
     */
    public QueryException(Throwable cause)
    {
        // The empty message makes unwrap() skip this exception and continue to its cause.
        super("");
        this.initCause(cause);
    }

    /**
     * Sets the cause for this throwable to the specified cause.
     * <p>
     * If the specified cause is a QueryException, then the cause is set directly
     * and its audit is taken over if this exception has none.
     * Otherwise, the cause is "disguised" via DisguisedException first,
     * and then set as the cause.
     * <p>
     * This method can only be called once.
     * @param throwable, the cause
     * @return the QueryException itself
     */
    public final Throwable initCause(Throwable throwable)
    {
        // Only QueryException causes are kept as they are. Their audit is copied only when this
        // exception has none, so an audit already set is never replaced.
        if (throwable instanceof QueryException)
        {
            if (this.getDataServiceAudit()==null)
            {
                this.setDataServiceAudit(((QueryException) throwable).getDataServiceAudit());
            }
            // Throwable allows a single initCause. A second call throws IllegalStateException
            // here, after the audit step above has already run.
            super.initCause(throwable);
        }
        else
        {
            // Any other throwable, including null, is passed through DisguisedException.disguise
            // before it is stored.
            super.initCause(DisguisedException.disguise(throwable));
        }
        return this;
    }

    /**
     * Some exceptions re-wrap themselves when they have no message -- this
     * if fine for printStackTrace when it is the exception itself that is
     * thrown, but for disguising, we want to get the root cause.  According
     * to {@link Throwable#getCause()}, getCause() does not recursively call
     * in this manner, but I see no problem with this.
     *
     * @return The top-level throwable, without cause-wrapping.
     */
    public Throwable unwrap()
    {
        // The implicit assumption here is that exception types with messages
        // can get away with not calling initCause(Throwable).
        if (this.getMessage() != null  && !this.getMessage().equals(""))
        {
            return this;
        }
        else
        {
            // A null or empty message lands here. The result is null when no cause was set.
            Throwable cause = this.getCause();

            // Recursively call unwrap() on this new cause
            // iff it is a QueryException, else return the cause.
            if (cause instanceof QueryException)
            {
                // Recursion stops at the first QueryException with a non-empty message, or at the
                // first cause that is not a QueryException.
                return ((QueryException) cause).unwrap();
            }
            else
            {
                return cause;
            }
        }
    }

    public void setDataServiceAudit(DataServiceAudit qa)
    {
        this._qa = qa;
    }

    public DataServiceAudit getDataServiceAudit()
    {
        return this._qa;
    }

//  Private ------------------------------------------------------------------

    private DataServiceAudit _qa;

    /**
     * Changing this breaks deserialization of instances written with the old value.
     */
    private static final long serialVersionUID = 3;
}
