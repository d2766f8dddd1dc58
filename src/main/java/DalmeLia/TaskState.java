package DalmeLia;

/**
 * The state of a running task.
 */
interface TaskState {
    boolean isFinished();
}
