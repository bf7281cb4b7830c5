package belnevan.dtos.example;

import belnevan.dtos.CommonRepresentations;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.File;
import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Reads a planning report request from the JSON file named first, prints it, its report days in
 * the zone named second (UTC when absent), and the request written back as JSON.
 */
public final class PlanningReportExample {

    public static void main(final String[] args) throws IOException {
        final ObjectMapper mapper = new ObjectMapper().registerModule(new JodaModule());
        final CommonRepresentations.GetPlanningReportRequest request =
                mapper.readValue(new File(args[0]), CommonRepresentations.GetPlanningReportRequest.class);
        final DateTimeZone zone = args.length > 1 ? DateTimeZone.forID(args[1]) : DateTimeZone.UTC;

        System.out.println("Request: " + request);
        System.out.println("Report days in " + zone + ":");
        for (DateTime day : request.getDateRange().withStartTimeAndTimeZone(zone).getDayStartsInDateRange()) {
            System.out.println("  " + day);
        }
        System.out.println("As JSON: " + mapper.writeValueAsString(request));
    }
}
