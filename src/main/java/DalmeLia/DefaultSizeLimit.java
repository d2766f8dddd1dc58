/*
 * Size-limited base whose limit is set to 10 on construction.
 */
package DalmeLia;

class DefaultSizeLimit extends SizeLimitedBase
{

    public DefaultSizeLimit()
    {
        setLimit(10);
    }
}
