/*
 * Parameter object that calls configure(32, 4, false) and sets mode 3 on construction.
 */
package DalmeLia;

class DefaultCipherParams extends OctetString {
    public DefaultCipherParams() {
        this.configure(32, 4, false);
        this.mode = 3;
    }
}
