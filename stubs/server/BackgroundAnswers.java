// Stand-in for the maker's background services: the city-locate service (util.citylocate.example)
// and the error-report collector (errors.example). StandInServer records every request they get.
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

class BackgroundAnswers {

    /** Reports larger than this are refused, as a collector with a body limit would. */
    static final int MAX_REPORT = 64 * 1024;

    /**
     * GET /citylocate.ashx?latitude=..&longitude=..: the city of data/util.citylocate.example/cities.txt
     * nearest to the point, within 100 km, as {"result":true,"data":{"code","city","province"}};
     * no city that near gives {"result":false}.
     */
    static class CityLocate implements StandInServer.Answer {
        public byte[] answer(String method, String path, Map<String, String> query, byte[] body) throws IOException {
            if (!path.equals("/citylocate.ashx")) {
                return null;
            }
            String json = "{\"result\":false}";
            try {
                // plain decimal numbers; a grouping comma, if any, is dropped
                double lat = Double.parseDouble(query.get("latitude").replace(",", ""));
                double lng = Double.parseDouble(query.get("longitude").replace(",", ""));
                double best = 100;
                File cities = new File(StandInServer.DATA, "util.citylocate.example/cities.txt");
                for (String line : Files.readAllLines(cities.toPath(), StandardCharsets.UTF_8)) {
                    String[] f = line.split(",");
                    if (line.startsWith("#") || f.length != 5) {
                        continue;
                    }
                    double km = distanceKm(lat, lng, Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                    if (km < best) {
                        best = km;
                        json = "{\"result\":true,\"data\":{\"code\":\"" + f[0] + "\",\"city\":\"" + f[1]
                                + "\",\"province\":\"" + f[2] + "\"}}";
                    }
                }
            } catch (RuntimeException e) {
                // missing or unreadable coordinates: no city
            }
            return json.getBytes(StandardCharsets.UTF_8);
        }

        static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
            double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
            double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                    + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(a));
        }
    }

    /**
     * POST /submit?<common params> with a JSON report {time,message,stacktrace,package,extra:{retrycount}}:
     * {"result":true} when the report is complete, names the package the query's pkg names and is no
     * larger than MAX_REPORT; {"result":false} otherwise.
     */
    static class ErrorReports implements StandInServer.Answer {
        public byte[] answer(String method, String path, Map<String, String> query, byte[] body) throws IOException {
            if (!path.equals("/submit")) {
                return null;
            }
            String report = new String(body, StandardCharsets.UTF_8);
            boolean accepted = method.equals("POST") && body.length <= MAX_REPORT
                    && report.matches("(?s)\\{.*\"time\":\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\".*")
                    && report.contains("\"message\":\"") && report.contains("\"stacktrace\":\"")
                    && report.matches("(?s).*\"extra\":\\{\"retrycount\":\\d+\\}.*")
                    && query.get("pkg") != null && report.contains("\"package\":\"" + query.get("pkg") + "\"");
            return ("{\"result\":" + accepted + "}").getBytes(StandardCharsets.UTF_8);
        }
    }
}
