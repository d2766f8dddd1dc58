package DalmeLia;

/**
 * Marks a task.
 */
interface TaskInterface {
}
