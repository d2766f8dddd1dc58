package DalmeLia;

/**
 * Something whose size has a limit.
 */
class SizeLimitedBase {
    protected int limit;

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
