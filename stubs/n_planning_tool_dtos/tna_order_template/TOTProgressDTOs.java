/*
 * Stand-in for the maker's planning-tool DTO library (n_planning_tool_dtos), which no registry
 * serves. It holds only the members that this project calls.
 */
package n_planning_tool_dtos.tna_order_template;

public interface TOTProgressDTOs {

    enum TotCompletionState {
        TOT_NOT_STARTED,
        TOT_IN_PROGRESS,
        TOT_CLOSED,
        TOT_COMPLETE
    }
}
