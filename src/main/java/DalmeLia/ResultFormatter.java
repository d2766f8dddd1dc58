package DalmeLia;

/**
 * Formats the rows of a result as one document: a header, a part per row, a footer.
 */
interface ResultFormatter
{
    String getHeader(AuthRequest base, String info[]) throws AuthException;

    String getTable(AuthRequest data) throws AuthException;

    String getFooter() throws AuthException;
}
