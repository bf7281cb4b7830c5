/*
 * Stand-in for the maker's planning-tool DTO library (n_planning_tool_dtos), which no registry
 * serves. It holds only the members that this project calls.
 */
package n_planning_tool_dtos;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.Value;

public interface AccountDTOs {

    /**
     * One factory's id, read and written in JSON as its plain value, e.g. "factoryId": "F-1".
     */
    @Value
    @EqualsAndHashCode
    class FactoryId {
        @NonNull
        @JsonValue
        String id;

        @JsonCreator
        public static FactoryId of(final String id) {
            return new FactoryId(id);
        }
    }
}
