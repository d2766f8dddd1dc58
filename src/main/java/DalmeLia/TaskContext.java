package DalmeLia;

/**
 * Where tasks run.
 */
class TaskContext {
}
