/*
 * Checks that a line loading report with one planned order row and one column header reads from
 * camelCase JSON, exposes its row values with the expected types, and comes back equal after being
 * written and read again.
 */
package belnevan.dtos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import belnevan.dtos.PlanReportsDTOs.LineLoadingReportResponseDTO;
import belnevan.dtos.PlanReportsDTOs.PlannedOrderQtyDetailsDTO;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.util.Map;

import org.junit.jupiter.api.Test;

class PlanReportsDTOsTest {

    private final ObjectMapper mapper = new ObjectMapper().registerModule(new JodaModule());

    @Test
    void lineLoadingReportIsReadAndWrittenBack() throws Exception {
        // orderQty is the JSON integer 1200 but reads as the double 1200.0, numberOfOperators
        // reads as the long 30, and orderQuantityByDate is keyed by date strings.
        LineLoadingReportResponseDTO report = mapper.readValue("{\"plannedOrderDetailsList\":[{"
                + "\"factoryName\":\"F1\",\"floorNumber\":\"2\",\"lineNumber\":\"L7\",\"buyer\":\"B1\","
                + "\"orderQty\":1200,\"smv\":12.5,\"numberOfOperators\":30,\"plannedEfficiency\":0.65,"
                + "\"deliveryDate\":\"2026-04-01\",\"orderQuantityByDate\":{\"2026-03-01\":400.0}}],"
                + "\"reportColumnsHeaderInfo\":[{\"displayName\":\"Buyer\",\"key\":\"buyer\"}]}",
                LineLoadingReportResponseDTO.class);

        PlannedOrderQtyDetailsDTO row = report.getReportData().get(0);
        assertEquals("L7", row.getLineNumber());
        assertEquals(1200.0, row.getOrderQty());
        assertEquals(12.5, row.getSmv());
        assertEquals(30L, row.getNumberOfOperators());
        assertEquals(0.65, row.getPlannedEfficiency());
        assertEquals(Map.of("2026-03-01", 400.0), row.getOrderQuantityByDate());
        assertEquals("buyer", report.getReportColumnsHeaderInfo().get(0).getKey());

        // Equality after writing and reading again covers every field, the date-keyed map and the
        // header list included.
        assertEquals(report, mapper.readValue(mapper.writeValueAsString(report), LineLoadingReportResponseDTO.class));
    }
}
