package DalmeLia;

/**
 * A name/value request of the sign-in, and a row of its answer.
 */
public class AuthRequest extends RequestContext
{
}
