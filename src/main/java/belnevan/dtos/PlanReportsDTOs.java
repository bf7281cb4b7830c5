/*
 * Defines immutable plan-report data shapes as nested classes of an interface, which makes them
 * implicitly static. Lombok generates getters, an all-args constructor and a builder. @Jacksonized
 * lets Jackson deserialize through that builder, and unknown JSON properties are ignored. The
 * line-loading response exposes its per-order rows and column headers through the shared report
 * interface.
 */
package belnevan.dtos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

/* ============================================================
                          Plan Reports
============================================================ */
public interface PlanReportsDTOs {

    @Value
    @Builder
    @Jacksonized
    @AllArgsConstructor
    @JsonIgnoreProperties(ignoreUnknown = true)
    class PlannedOrderQtyDetailsDTO {
        @NonNull
        String factoryName;
        @NonNull
        String floorNumber;
        @NonNull
        String lineNumber;
        /**
         * These descriptive fields and the map below have no null check and may be absent.
         */
        String buyer;
        String style;
        String productType;
        String po;
        String erpKey;
        String color;
        @NonNull
        double orderQty;
        @NonNull
        double smv;
        @NonNull
        long numberOfOperators;
        @NonNull
        double plannedEfficiency;
        @NonNull
        String deliveryDate;
        Map<String, Double> orderQuantityByDate;
    }

    @Value
    @Builder
    @Jacksonized
    @AllArgsConstructor
    @JsonIgnoreProperties(ignoreUnknown = true)
    class LineLoadingReportResponseDTO
            implements CommonRepresentations.PlanReportsResponseDTOLike<PlannedOrderQtyDetailsDTO> {
        List<PlannedOrderQtyDetailsDTO> plannedOrderDetailsList;
        List<CommonRepresentations.ColumnHeaderInfoDTO> reportColumnsHeaderInfo;

        /**
         * Maps this class's field name onto the generic report accessor and returns the list as
         * held, without copying it.
         */
        @Override
        public @NonNull List<PlannedOrderQtyDetailsDTO> getReportData() {
            return plannedOrderDetailsList;
        }

        /**
         * Because this getter is written by hand, Lombok does not generate its own getter of the
         * same name.
         */
        @Override
        public @NonNull List<CommonRepresentations.ColumnHeaderInfoDTO> getReportColumnsHeaderInfo() {
            return reportColumnsHeaderInfo;
        }
    }
}
