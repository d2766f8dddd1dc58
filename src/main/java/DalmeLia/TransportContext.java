package DalmeLia;

/** What the loss detector shares with its connection. */
class TransportContext
{

    Connection2 connection;
    RttEstimator rttStats;

    public TransportContext(Connection2 connection)
    {
        this.connection = connection;
        rttStats = connection.getRttEstimator();
    }

    public void log(String msg)
    {
        connection.log(msg);
    }
}
