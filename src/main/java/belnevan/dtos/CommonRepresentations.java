/*
 * Immutable, JSON-mapped value types for planning report requests and responses. Each class is
 * built through a Lombok builder, and Jackson also deserializes through that builder; unknown JSON
 * properties are ignored and null fields are left out when writing. A report request carries a
 * factory, a date range and filter selections. The filters request names a report type with the
 * current selections, and the filters response returns the selected and supported filters.
 */
package belnevan.dtos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

import n_planning_tool_dtos.AccountDTOs;

import belnevan.dtos.filters.FilterRepresentations;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public interface CommonRepresentations {

    @AllArgsConstructor
    @Builder(toBuilder = true)
    @Getter
    @EqualsAndHashCode
    @ToString
    @JsonDeserialize(builder = ColumnHeaderInfoDTO.ColumnHeaderInfoDTOBuilder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    final class ColumnHeaderInfoDTO {

        /**
         * Lombok adds a null check to the constructor and builder, so building without a display
         * name or key throws NullPointerException.
         */
        @NonNull
        private final String displayName;

        @NonNull //unique column identifier such that UI can know which specific column it is shown for.
        private final String key;

        /**
         * Optional; when null it is left out of the JSON because of NON_NULL.
         */
        private final String color;

        /**
         * An empty prefix lets Jackson match JSON property names to Lombok's builder methods,
         * which have no "with" or "set" prefix.
         */
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class ColumnHeaderInfoDTOBuilder {

        }
    }

    @Builder
    @Getter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor
    @JsonDeserialize(builder = DateRange.DateRangeBuilder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    final class DateRange {
        private final DateTime start;
        private final DateTime end;

        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class DateRangeBuilder {
        }

        /**
         * Moves both ends into the zone before truncating to local midnight, so the day chosen is
         * the zone's day; a start at 23:30 UTC in a UTC+2 zone becomes 01:30 and truncates to the
         * start of the next day. A null start or end throws NullPointerException.
         */
        public DateRange withStartTimeAndTimeZone(final DateTimeZone zone){
            DateTime start = this.start.withZone(zone).withTimeAtStartOfDay();
            DateTime end = this.end.withZone(zone).withTimeAtStartOfDay();
            return new DateRange(start, end);
        }

        /**
         * Entries are day starts only if the range was first passed through
         * withStartTimeAndTimeZone.
         * Not a JSON field, so a range without a start or an end can still be written.
         */
        @JsonIgnore
        public List<DateTime> getDayStartsInDateRange() {
            List<DateTime> startDates = new ArrayList<>();
            // The loop includes the end, so equal start and end give one entry, and a range three
            // days long gives four. A start after the end gives an empty list. plusDays keeps the
            // local time of day across offset changes.
            for(DateTime date = start; date.getMillis() <= end.getMillis(); date = date.plusDays(1)) {
                startDates.add(date);
            }
            return startDates;
        }

    }

    /**
     * Only a contract: implementations must return non-null report rows together with the column
     * headers that describe them.
     */
    interface PlanReportsResponseDTOLike<Data> {
        @NonNull List<Data> getReportData();

        @NonNull List<ColumnHeaderInfoDTO> getReportColumnsHeaderInfo();
    }

    enum TextColor {
        /**
         * The constructor argument, not the constant name, is what JSON and toString produce.
         */
        RED("RED");

        private final String color;

        TextColor(final String color) {
            this.color = color;
        }

        @Override
        @JsonValue
        public String toString() {
            return this.color;
        }
    }

    enum PlanningReportType {
        LINE_LOADING_REPORT,
        PLAN_VS_ACHIEVEMENT_REPORT,
        OTL_TNA_STATUS_REPORT,
        TNA_STATUS_REPORT
    }

    @Builder
    @Getter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor
    @JsonDeserialize(builder = GetPlanningReportRequest.GetPlanningReportRequestBuilder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    final class GetPlanningReportRequest {

        private final AccountDTOs.FactoryId factoryId;
        private final DateRange dateRange;
        private final List<FilterRepresentations.FilterSelection<?>> filters;

        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class GetPlanningReportRequestBuilder {
        }
    }

    @Builder
    @Getter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor
    @JsonDeserialize(builder = GetPlanningReportFiltersRequest.GetPlanningReportFiltersRequestBuilder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    final class GetPlanningReportFiltersRequest {

        private final AccountDTOs.FactoryId factoryId;
        private final PlanningReportType reportType;
        private final List<FilterRepresentations.FilterSelection<?>> selectedFilters;

        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class GetPlanningReportFiltersRequestBuilder {
        }

    }

    @Builder
    @Getter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor
    @JsonDeserialize(builder = GetPlanningReportFiltersResponseDTO.GetPlanningReportFiltersResponseDTOBuilder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    final class GetPlanningReportFiltersResponseDTO {

        /**
         * Both lists are required, so a response must send an empty list rather than omit either
         * one.
         */
        @NonNull
        private final List<FilterRepresentations.FilterSelection<?>> selectedFilters;

        @NonNull
        private final List<FilterRepresentations.FilterSelection<?>> supportedFilters;

        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class GetPlanningReportFiltersResponseDTOBuilder {
        }
    }
}
