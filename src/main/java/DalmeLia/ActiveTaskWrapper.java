/*
 * Wraps a task context and reports itself active only while an assigned task state exists and has
 * not finished.
 */
package DalmeLia;

class ActiveTaskWrapper extends AbstractTaskBase implements TaskInterface {
    private TaskState task = null;

    public ActiveTaskWrapper(TaskContext context) {
        super(context);
    }

    public void setTask(TaskState task) {
        this.task = task;
    }

    @Override
    protected boolean isActive() {
        return this.task != null && !this.task.isFinished();
    }
}
