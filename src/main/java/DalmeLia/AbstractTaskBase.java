package DalmeLia;

/**
 * A task run in a task context.
 */
abstract class AbstractTaskBase {
    protected TaskContext context;

    protected AbstractTaskBase(TaskContext context) {
        this.context = context;
    }

    protected abstract boolean isActive();
}
