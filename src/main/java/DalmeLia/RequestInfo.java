package DalmeLia;

/**
 * The request a connection's parameters belong to.
 */
class RequestInfo {
}
