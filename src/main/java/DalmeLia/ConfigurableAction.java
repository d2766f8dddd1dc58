package DalmeLia;

/**
 * An action that the driver's host configures and runs: an operation (HttpPostAction) or a data source
 * (PlannerDataSource); their bases declare what each offers.
 */
public interface ConfigurableAction {
}
