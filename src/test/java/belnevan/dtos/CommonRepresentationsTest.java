/*
 * Checks through JSON round trips and direct calls how the planning report types behave. The
 * request skips unknown fields on read, and the Joda-enabled mapper reads ISO instants but writes
 * them back as epoch milliseconds. A date range yields one day start per calendar day in a chosen
 * zone. The report filters response and the column header fail to read when required fields are
 * absent. Every test shares one mapper and the filter JSON constant.
 */
package belnevan.dtos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import belnevan.dtos.CommonRepresentations.ColumnHeaderInfoDTO;
import belnevan.dtos.CommonRepresentations.DateRange;
import belnevan.dtos.CommonRepresentations.GetPlanningReportFiltersRequest;
import belnevan.dtos.CommonRepresentations.GetPlanningReportFiltersResponseDTO;
import belnevan.dtos.CommonRepresentations.GetPlanningReportRequest;
import belnevan.dtos.CommonRepresentations.PlanningReportType;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;

class CommonRepresentationsTest {

    /**
     * JodaModule lets the mapper bind Joda DateTime values; without it the date range fields could
     * not be read or written.
     */
    private final ObjectMapper mapper = new ObjectMapper().registerModule(new JodaModule());

    /**
     * One selection for key "buyer" with two values, used both as input and as the expected
     * written tree, so read and written filters can be compared node by node.
     */
    private static final String FILTERS = "[{\"key\":\"buyer\",\"values\":[\"B1\",\"B2\"]}]";

    @Test
    void planningReportRequestIsReadAndWrittenBack() throws Exception {
        // The extra "unknown" field must not make the read fail, and the plain string factoryId
        // must become a FactoryId.
        GetPlanningReportRequest request = mapper.readValue("{\"factoryId\":\"F-1\",\"dateRange\":"
                + "{\"start\":\"2026-03-01T10:00:00Z\",\"end\":\"2026-03-03T09:00:00Z\"},\"filters\":" + FILTERS
                + ",\"unknown\":1}", GetPlanningReportRequest.class);

        assertEquals("F-1", request.getFactoryId().getId());
        assertEquals(new DateTime("2026-03-01T10:00:00Z").getMillis(), request.getDateRange().getStart().getMillis());
        assertEquals("buyer", request.getFilters().get(0).getKey());
        assertEquals(List.of("B1", "B2"), request.getFilters().get(0).getValues());

        // Going through a tree compares structure, so the order of keys in the written string does
        // not matter.
        JsonNode written = mapper.readTree(mapper.writeValueAsString(request));
        assertEquals("F-1", written.get("factoryId").asText());
        assertEquals(mapper.readTree(FILTERS), written.get("filters"));
        // The end is expected as a number, its epoch milliseconds, not the ISO text it was read
        // from.
        assertEquals(request.getDateRange().getEnd().getMillis(), written.get("dateRange").get("end").asLong());
        // Reading the written tree back must give an equal request, so factory id, range and
        // filters all survive the round trip.
        assertEquals(request, mapper.treeToValue(written, GetPlanningReportRequest.class));
    }

    @Test
    void rangeWithoutEndIsWrittenWithStartOnly() throws Exception {
        DateRange range = DateRange.builder().start(new DateTime(0L, DateTimeZone.UTC)).build();

        // There is no "end" key, so a null end is left out, and a start at epoch zero is written
        // as 0.
        assertEquals("{\"start\":0}", mapper.writeValueAsString(range));
    }

    @Test
    void reportDaysRunFromStartToEndDayInTheFactoryZone() {
        DateTimeZone dhaka = DateTimeZone.forID("Asia/Dhaka");
        // In Dhaka (UTC+6) the start, 20:00 UTC on March 1, is 02:00 on March 2, and the end,
        // 09:00 UTC on March 3, is 15:00 that day, so the expected day starts are midnight March 2
        // and March 3 there, with none for March 1.
        DateRange range = new DateRange(new DateTime("2026-03-01T20:00:00Z"), new DateTime("2026-03-03T09:00:00Z"));

        List<DateTime> days = range.withStartTimeAndTimeZone(dhaka).getDayStartsInDateRange();

        assertEquals(List.of(new DateTime(2026, 3, 2, 0, 0, dhaka), new DateTime(2026, 3, 3, 0, 0, dhaka)), days);
        // The original range keeps both instants, so the call leaves the range it is called on
        // unchanged.
        assertEquals(new DateTime("2026-03-01T20:00:00Z"), range.getStart());
        assertEquals(new DateTime("2026-03-03T09:00:00Z"), range.getEnd());
    }

    @Test
    void reportDaysOfARangeStartingAfterItsEndAreEmpty() {
        // A start after the end yields an empty list, not an error.
        DateRange range = new DateRange(new DateTime("2026-03-03T00:00:00Z"), new DateTime("2026-03-01T00:00:00Z"));

        assertTrue(range.withStartTimeAndTimeZone(DateTimeZone.UTC).getDayStartsInDateRange().isEmpty());
    }

    @Test
    void reportFiltersRequestAndResponseCarrySelections() throws Exception {
        // reportType is read from the constant name and written back as the same quoted name.
        GetPlanningReportFiltersRequest request = mapper.readValue("{\"factoryId\":\"F-1\","
                + "\"reportType\":\"TNA_STATUS_REPORT\",\"selectedFilters\":" + FILTERS + "}",
                GetPlanningReportFiltersRequest.class);
        assertEquals(PlanningReportType.TNA_STATUS_REPORT, request.getReportType());
        assertEquals("\"TNA_STATUS_REPORT\"", mapper.writeValueAsString(request.getReportType()));

        // The same selections fill both fields only so the round trip has non-null content for
        // each.
        GetPlanningReportFiltersResponseDTO response = GetPlanningReportFiltersResponseDTO.builder()
                .selectedFilters(request.getSelectedFilters())
                .supportedFilters(request.getSelectedFilters())
                .build();
        String json = mapper.writeValueAsString(response);
        assertEquals(mapper.readTree("{\"selectedFilters\":" + FILTERS + ",\"supportedFilters\":" + FILTERS + "}"),
                mapper.readTree(json));
        assertEquals(response, mapper.readValue(json, GetPlanningReportFiltersResponseDTO.class));

        // JSON with selectedFilters but no supportedFilters must fail to read, so supportedFilters
        // is required.
        assertThrows(JsonMappingException.class, () -> mapper.readValue(
                "{\"selectedFilters\":" + FILTERS + "}", GetPlanningReportFiltersResponseDTO.class));
    }

    @Test
    void columnHeaderNeedsDisplayNameAndKeyAndLeavesOutNullColor() throws Exception {
        // With color absent, the header reads with a null color, and that null is left out when
        // written.
        ColumnHeaderInfoDTO header = mapper.readValue("{\"displayName\":\"Buyer\",\"key\":\"buyer\"}",
                ColumnHeaderInfoDTO.class);
        assertEquals("buyer", header.getKey());
        assertEquals("{\"displayName\":\"Buyer\",\"key\":\"buyer\"}", mapper.writeValueAsString(header));
        assertEquals("RED", mapper.readValue("{\"displayName\":\"Buyer\",\"key\":\"buyer\",\"color\":\"RED\"}",
                ColumnHeaderInfoDTO.class).getColor());

        // Missing key or missing displayName each fail the read, so both are required.
        assertThrows(JsonMappingException.class,
                () -> mapper.readValue("{\"displayName\":\"Buyer\"}", ColumnHeaderInfoDTO.class));
        assertThrows(JsonMappingException.class,
                () -> mapper.readValue("{\"key\":\"buyer\"}", ColumnHeaderInfoDTO.class));
    }
}
