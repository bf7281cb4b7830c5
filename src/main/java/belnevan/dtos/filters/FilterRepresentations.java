package belnevan.dtos.filters;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

public interface FilterRepresentations {

    /**
     * One filter's selection: the key of the report column that it filters, e.g. "buyer", and the
     * values chosen for it.
     */
    @Value
    @Builder
    @Jacksonized
    @JsonIgnoreProperties(ignoreUnknown = true)
    class FilterSelection<T> {
        String key;
        List<T> values;
    }
}
