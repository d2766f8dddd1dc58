/*
 * Records one batch operation's outcome: a status that starts at 0, an optional error, and an
 * attempt limit fixed at construction. The operation is stored but no getter returns it.
 */
package DalmeLia;

class OperationResult
{

    private BatchOperation operation;
    private int status;
    private Exception error;
    private int maxAttempts;

    public OperationResult(BatchOperation op, int maxAttempts)
    {
        operation = op;
        this.maxAttempts = maxAttempts;
        status = 0;
    }

    public void setStatus(int value)
    {
        status = value;
    }

    public void setError(Exception value)
    {
        error = value;
    }

    public int getStatus()
    {
        return status;
    }

    public Exception getError()
    {
        return error;
    }

    public int getMaxAttempts()
    {
        return maxAttempts;
    }
}
