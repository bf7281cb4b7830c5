/*
 * Checks how the TNA status and order timeline report types are read and written. The request
 * drops nulls and ignores unknown fields, and the status response and step rows use snake_case
 * keys. Row cells carry a value and a color. The TnaStatus enum converts from keys, display names
 * and TOT completion states. Each test compares either whole objects after a round trip or single
 * nodes of the written tree.
 */
package belnevan.dtos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import belnevan.dtos.CommonRepresentations.TextColor;
import belnevan.dtos.OTLReportsDTOs.DatesAttribute;
import belnevan.dtos.OTLReportsDTOs.OTLSpecificReportResponseDTO;
import belnevan.dtos.OTLReportsDTOs.OTLStepInfoDTO;
import belnevan.dtos.OTLReportsDTOs.TnaStatus;
import belnevan.dtos.OTLReportsDTOs.TnaStatusReportRequest;
import belnevan.dtos.OTLReportsDTOs.TnaStatusReportResponseDTO;
import belnevan.dtos.OTLReportsDTOs.TnaStatusReportRowDTO;
import belnevan.dtos.OTLReportsDTOs.TnaStepProgressStatus;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import n_planning_tool_dtos.tna_order_template.TOTProgressDTOs.TotCompletionState;

import org.junit.jupiter.api.Test;

class OTLReportsDTOsTest {

    private final ObjectMapper mapper = new ObjectMapper().registerModule(new JodaModule());

    @Test
    void tnaStatusReportRequestIgnoresUnknownFieldsAndLeavesOutNulls() throws Exception {
        // The unknown field is ignored, and the filters, absent here, stay null.
        TnaStatusReportRequest request = mapper.readValue("{\"factoryId\":\"F-1\",\"unknown\":true}",
                TnaStatusReportRequest.class);

        assertEquals("F-1", request.getFactoryId().getId());
        assertNull(request.getFilters());
        assertEquals("{\"factoryId\":\"F-1\"}", mapper.writeValueAsString(request));
        // An empty builder writes "{}", so every null field, factoryId included, is left out.
        assertEquals("{}", mapper.writeValueAsString(TnaStatusReportRequest.builder().build()));
    }

    @Test
    void tnaStatusReportResponseIsWrittenInSnakeCase() throws Exception {
        // createReportCellInfo pairs a text with a color, and a null color is accepted, as for the
        // product type.
        TnaStatusReportRowDTO row = TnaStatusReportRowDTO.builder()
                .buyer(TnaStatusReportRowDTO.createReportCellInfo("B1", TextColor.RED))
                .productType(TnaStatusReportRowDTO.createReportCellInfo("Shirt", null))
                .dates(DatesAttribute.TARGET)
                .stepWiseDates(Map.of("Cutting", TnaStatusReportRowDTO.createReportCellInfo("2026-03-01", null)))
                .build();
        TnaStatusReportResponseDTO response = TnaStatusReportResponseDTO.builder().tnaStatusRows(List.of(row)).build();

        String json = mapper.writeValueAsString(response);
        JsonNode written = mapper.readTree(json).get("tna_status_rows").get(0);
        assertEquals("B1", written.get("buyer").get("value").asText());
        assertEquals("RED", written.get("buyer").get("color").asText());
        assertEquals("Shirt", written.get("product_type").get("value").asText());
        // DatesAttribute.TARGET is written as "Target", a display text rather than the constant
        // name.
        assertEquals("Target", written.get("dates").asText());
        assertEquals("2026-03-01", written.get("step_wise_dates").get("Cutting").get("value").asText());

        TnaStatusReportResponseDTO read = mapper.readValue(json, TnaStatusReportResponseDTO.class);
        assertEquals(response, read);
        // getReportData returns the rows that were written as tna_status_rows.
        assertEquals(List.of(row), read.getReportData());
    }

    @Test
    void otlReportStepsUseTheFieldNameConstants() throws Exception {
        // Target and expected dates are plain strings while actual_date is an object with value
        // and color, and the "status" key fills progressStatus.
        OTLSpecificReportResponseDTO report = mapper.readValue("{\"buyer\":\"B1\",\"product_type\":\"Shirt\","
                + "\"tna_step_rows\":[{\"step\":\"Cutting\",\"critical\":true,\"target_date\":\"2026-03-01\","
                + "\"expected_date\":\"2026-03-02\",\"actual_date\":{\"value\":\"2026-03-04\",\"color\":\"RED\"},"
                + "\"status\":\"ON_TIME\"}]}", OTLSpecificReportResponseDTO.class);

        OTLStepInfoDTO step = report.getReportData().get(0);
        assertEquals("Shirt", report.getProductType());
        // The JSON has no order, so it stays at the int default 0.
        assertEquals(0, step.getOrder());
        assertEquals("2026-03-01", step.getTargetDate());
        assertEquals(TextColor.RED, step.getActualDate().getColor());
        assertEquals(TnaStepProgressStatus.ON_TIME, step.getProgressStatus());
        // toString gives "ONTIME" while JSON writes "ON_TIME", so toString is not what
        // serialization uses.
        assertEquals("ONTIME", step.getProgressStatus().toString());

        JsonNode written = mapper.readTree(mapper.writeValueAsString(report)).get("tna_step_rows").get(0);
        assertEquals("Cutting", written.get("step").asText());
        assertEquals("2026-03-01", written.get("target_date").asText());
        assertEquals("ON_TIME", written.get("status").asText());
    }

    @Test
    void tnaStatusIsReadByKeyInAnyCaseAndMapsBothWaysToTotStates() throws Exception {
        // A lowercase key reads as IN_PROGRESS, but writing gives the upper case constant name.
        assertEquals(TnaStatus.IN_PROGRESS, mapper.readValue("\"in_progress\"", TnaStatus.class));
        assertEquals("\"NOT_STARTED\"", mapper.writeValueAsString(TnaStatus.NOT_STARTED));
        // fromDisplayName takes the spaced lowercase text, not the constant name.
        assertEquals(TnaStatus.NOT_STARTED, TnaStatus.fromDisplayName("not started"));
        assertEquals(TotCompletionState.TOT_COMPLETE, TnaStatus.COMPLETED.toTotCompletionState());
        // Each constant must map to a TOT state and back to itself, so the two conversions invert
        // each other.
        for (TnaStatus status : TnaStatus.values()) {
            assertEquals(status, TnaStatus.fromTotCompletionState(status.toTotCompletionState()));
        }
    }

    @Test
    void unknownTnaStatusKeyOrDisplayNameThrows() {
        // An unknown key throws NoSuchElementException from fromString, while a constant name
        // passed as a display name throws IllegalArgumentException.
        assertThrows(NoSuchElementException.class, () -> TnaStatus.fromString("DONE"));
        assertThrows(IllegalArgumentException.class, () -> TnaStatus.fromDisplayName("NOT_STARTED"));
    }
}
