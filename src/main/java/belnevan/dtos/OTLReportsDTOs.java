/*
 * Defines the JSON shapes for TNA status reports: a request carrying a factory and filter
 * selections, a multi-row response of colored cells with column header info, and a single-order
 * response that lists its steps with dates and progress. Jackson builds each value class through
 * its Lombok builder, either through @Jacksonized or through an explicit @JsonDeserialize builder
 * whose methods have no prefix. The enums write their key or label field as the JSON value, while
 * toString gives a display label. TnaStatus converts both ways with TotCompletionState.
 */
package belnevan.dtos;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

import n_planning_tool_dtos.AccountDTOs;
import n_planning_tool_dtos.tna_order_template.TOTProgressDTOs;

import belnevan.dtos.filters.FilterRepresentations;

public interface OTLReportsDTOs {

    /**
     * These constants are the JSON property names used by OTLStepInfoDTO's annotations; DATES_KEY
     * is exposed through DatesAttribute.getDatesKey.
     */
    String ORDER = "order";
    String STEP = "step";
    String CRITICAL = "critical";
    String TARGET_DATE = "target_date";
    String EXPECTED_DATE = "expected_date";
    String ACTUAL_DATE = "actual_date";
    String PROGRESS_STATUS = "status";
    String DATES_KEY = "dates";

    /**
     * Serialized as its capitalized label, e.g. TARGET becomes "Target", which is also what
     * toString and getValue return, so the JSON value and the display text are identical.
     */
    enum DatesAttribute {
        TARGET("Target"),
        EXPECTED("Expected"),
        ACTUAL("Actual")
        ;
        @JsonValue
        private final String name;

        DatesAttribute(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }

        public String getValue() {
            return this.name;
        }

        /**
         * Arrays.asList over values() gives a fixed-size list in declaration order TARGET,
         * EXPECTED, ACTUAL; adding or removing elements throws UnsupportedOperationException.
         */
        public static List<DatesAttribute> datesAttributeValues() {
            return Arrays.asList(DatesAttribute.values());
        }

        public static String getDatesKey() {
            return DATES_KEY;
        }
    }
    /**
     * One report cell, text plus a color; snake_case naming yields the keys "value" and "color".
     */
    @Value
    @AllArgsConstructor
    @Builder(toBuilder = true)
    @Jacksonized
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @EqualsAndHashCode
    @ToString
    class ReportCellInfo {
        String value;
        CommonRepresentations.TextColor color;
    }
    @Value
    @AllArgsConstructor
    @Jacksonized
    @Builder(builderClassName = "TnaStatusReportRowDTOBuilder", builderMethodName = "builder", buildMethodName = "build", toBuilder = true)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @EqualsAndHashCode
    @ToString
    class TnaStatusReportRowDTO {
        /**
         * These explicit names equal what the snake_case strategy would produce anyway, e.g.
         * productType becomes "product_type".
         */
        @JsonProperty("buyer") ReportCellInfo buyer;
        @JsonProperty("style") ReportCellInfo style;
        @JsonProperty("season") ReportCellInfo season;
        @JsonProperty("po") ReportCellInfo po;
        @JsonProperty("erp") ReportCellInfo erp;
        @JsonProperty("color") ReportCellInfo color;
        @JsonProperty("product_type") ReportCellInfo productType;
        /**
         * Which of the three date kinds this row shows; serialized via DatesAttribute's label.
         */
        DatesAttribute dates;
        /**
         * Cells keyed by string; under snake_case naming the property appears as
         * "step_wise_dates".
         */
        Map<String, ReportCellInfo> stepWiseDates;

        /**
         * Shorthand for building a ReportCellInfo from its two parts; it performs no null checks,
         * so null value or color pass straight through.
         */
        public static ReportCellInfo createReportCellInfo(String value, CommonRepresentations.TextColor color) {
            return ReportCellInfo.builder().value(value).color(color).build();
        }
    }

    @Value
    @AllArgsConstructor
    @Jacksonized
    @Builder(builderClassName = "TnaStatusReportResponseDTOBuilder",
            builderMethodName = "builder",
            buildMethodName = "build")
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @ToString
    @EqualsAndHashCode
    class TnaStatusReportResponseDTO implements CommonRepresentations.PlanReportsResponseDTOLike<TnaStatusReportRowDTO> {

        /**
         * Serialized as "tna_status_rows"; getReportData hands back this same list instance rather
         * than a copy.
         */
        List<TnaStatusReportRowDTO> tnaStatusRows;

        List<CommonRepresentations.ColumnHeaderInfoDTO> reportColumnsHeaderInfo;

        @Override
        public @NonNull List<TnaStatusReportRowDTO> getReportData() {
            return tnaStatusRows;
        }
    }

    @Value
    @AllArgsConstructor
    @Jacksonized
    @Builder(builderClassName = "OTLSpecificReportResponseDTOBuilder",
            builderMethodName = "builder",
            buildMethodName = "build")
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @ToString
    @EqualsAndHashCode
    class OTLSpecificReportResponseDTO implements CommonRepresentations.PlanReportsResponseDTOLike<OTLStepInfoDTO> {
        /**
         * Unlike TnaStatusReportRowDTO, the order-level header fields here are plain strings with
         * no color.
         */
        @JsonProperty("buyer") String buyer;
        @JsonProperty("style") String style;
        @JsonProperty("season") String season;
        @JsonProperty("po") String po;
        @JsonProperty("erp") String erp;
        @JsonProperty("color") String color;
        @JsonProperty("product_type") String productType;

        /**
         * Step rows returned unchanged by getReportData.
         */
        List<OTLStepInfoDTO> tnaStepRows;

        List<CommonRepresentations.ColumnHeaderInfoDTO> reportColumnsHeaderInfo;

        @Override
        public @NonNull List<OTLStepInfoDTO> getReportData() {
            return tnaStepRows;
        }
    }

    @Value
    @AllArgsConstructor
    @Builder(builderClassName = "OTLStepInfoDTOBuilder",
            builderMethodName = "builder",
            buildMethodName = "build")
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = OTLStepInfoDTO.OTLStepInfoDTOBuilder.class)
    @ToString
    @EqualsAndHashCode
    class OTLStepInfoDTO {
        /**
         * order is a primitive int, so a step built without it gets 0, while critical is a Boolean
         * and can stay null.
         */
        @JsonProperty(ORDER) int order;
        @JsonProperty(STEP) String step;
        @JsonProperty(CRITICAL) Boolean critical;
        @JsonProperty(TARGET_DATE) String targetDate;
        @JsonProperty(EXPECTED_DATE) String expectedDate;
        /**
         * Only the actual date carries a color; target and expected dates are plain strings.
         */
        @JsonProperty(ACTUAL_DATE) ReportCellInfo actualDate;
        @JsonProperty(PROGRESS_STATUS) TnaStepProgressStatus progressStatus;
        @JsonPOJOBuilder(withPrefix = "")
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class OTLStepInfoDTOBuilder {
        }

    }

    /**
     * The JSON value is the key, but toString shows displayName; the two differ only for ON_TIME,
     * which serializes as "ON_TIME" yet displays "ONTIME".
     */
    enum TnaStepProgressStatus {
        EARLY("EARLY", "EARLY"),
        ON_TIME("ON_TIME", "ONTIME"),
        DELAY("DELAY", "DELAY");

        @JsonValue
        final private String key;
        final private String displayName;

        TnaStepProgressStatus(String key, String displayName) {
            this.key = key;
            this.displayName = displayName;
        }

        @Override
        public String toString() {
            return displayName;
        }

        public String getKey() {
            return key;
        }
    }

    enum TnaStatus {
        NOT_STARTED("NOT_STARTED", "NOT STARTED"),
        IN_PROGRESS("IN_PROGRESS", "IN PROGRESS"),
        COMPLETED("COMPLETED","COMPLETED"),
        CLOSED("CLOSED", "CLOSED"),
        ;

        @JsonValue
        final private String key;
        final private String displayName;

        TnaStatus(String key, String displayName) {
            this.key = key;
            this.displayName = displayName;
        }

        /**
         * Matches the key ignoring case, e.g. "in_progress" gives IN_PROGRESS; an unmatched or
         * null value leaves the Optional empty, so get throws NoSuchElementException.
         */
        @JsonCreator
        public static TnaStatus fromString(String value) {
            return Arrays.stream(TnaStatus.values())
                    .filter(status -> status.key.equalsIgnoreCase(value))
                    .findFirst()
                    .get();
        }

        /**
         * Matches against the spaced label, so "in progress" gives IN_PROGRESS, while
         * "IN_PROGRESS" finds nothing and raises IllegalArgumentException.
         */
        public static TnaStatus fromDisplayName(String value) {
            return Arrays.stream(TnaStatus.values())
                    .filter(status -> status.displayName.equalsIgnoreCase(value))
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Invalid display name: " + value + " for TnaStatus"));
        }

        /**
         * A one-to-one mapping whose names differ only for COMPLETED, which maps to TOT_COMPLETE;
         * the switch expression is exhaustive, so a new constant fails compilation until it is
         * mapped here.
         */
        public TOTProgressDTOs.TotCompletionState toTotCompletionState() {
            return switch (this) {
                case NOT_STARTED -> TOTProgressDTOs.TotCompletionState.TOT_NOT_STARTED;
                case IN_PROGRESS -> TOTProgressDTOs.TotCompletionState.TOT_IN_PROGRESS;
                case CLOSED -> TOTProgressDTOs.TotCompletionState.TOT_CLOSED;
                case COMPLETED -> TOTProgressDTOs.TotCompletionState.TOT_COMPLETE;
            };
        }

        /**
         * Inverse of toTotCompletionState; a null state makes the switch throw
         * NullPointerException.
         */
        public static TnaStatus fromTotCompletionState(TOTProgressDTOs.TotCompletionState state) {
            return switch (state) {
                case TOT_NOT_STARTED -> TnaStatus.NOT_STARTED;
                case TOT_IN_PROGRESS -> TnaStatus.IN_PROGRESS;
                case TOT_CLOSED -> TnaStatus.CLOSED;
                case TOT_COMPLETE -> TnaStatus.COMPLETED;
            };
        }

        @Override
        public String toString() {
            return displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getKey() {
            return key;
        }
    }

    @Value
    @AllArgsConstructor
    @Builder(builderClassName = "TnaStatusReportRequestBuilder",
            builderMethodName = "builder",
            buildMethodName = "build")
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @ToString
    @EqualsAndHashCode
    @JsonDeserialize(builder = TnaStatusReportRequest.TnaStatusReportRequestBuilder.class)
    class TnaStatusReportRequest {
        AccountDTOs.FactoryId factoryId;
        /**
         * Each selection may carry a different value type, hence the wildcard.
         */
        List<FilterRepresentations.FilterSelection<?>> filters;
        @JsonPOJOBuilder(withPrefix = "")
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class TnaStatusReportRequestBuilder {
        }
    }
}
