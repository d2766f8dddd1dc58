package DalmeLia;

import java.util.function.Consumer;

/**
 * Hands error records to a visitor object, a consumer of records.
 */
public class ErrorVisitor {
    private final Consumer<ErrorRecord> visitor;

    @SuppressWarnings("unchecked")
    public ErrorVisitor(Object visitorObject) {
        this.visitor = (Consumer<ErrorRecord>) visitorObject;
    }

    public void visit(ErrorRecord record) {
        visitor.accept(record);
    }
}
