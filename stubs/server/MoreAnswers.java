// Stand-in for the update, notice and feedback servers of the More screen, computed from the data
// files beside it:
//   data/update.appvendor.example/api/open/update/<ver>.txt   the version lines for a device that
//       reports version <ver>; any other version gets latest.txt (the package zips are plain files)
//   data/notice.appvendor.example/api/open/notice/<id>.json   the notices; a check gets the first
//       one with an id above the nid the device sends (the last one it showed), else an empty reply
// Feedback (feedback.app-vendor.example) takes a form with content, contact, category and
// application; it answers {"success":true} when all four are there, else {"success":false}.
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

class MoreAnswers {
    static class Update implements StandInServer.Answer {
        static final File DIR = new File(StandInServer.DATA, "update.appvendor.example/api/open/update");

        @Override
        public byte[] answer(String method, String path, Map<String, String> query, byte[] body) throws IOException {
            if (!"/api/open/update/check.htm".equals(path)) {
                return null;
            }
            File reply = new File(DIR, query.get("ver") + ".txt");
            if (!reply.isFile() || !reply.getCanonicalPath().startsWith(DIR.getCanonicalPath())) {
                reply = new File(DIR, "latest.txt");
            }
            return Files.readAllBytes(reply.toPath());
        }
    }

    static class Notice implements StandInServer.Answer {
        static final File DIR = new File(StandInServer.DATA, "notice.appvendor.example/api/open/notice");

        @Override
        public byte[] answer(String method, String path, Map<String, String> query, byte[] body) throws IOException {
            if (!"/api/open/notice/get.htm".equals(path)) {
                return null;
            }
            int last = query.get("nid") == null || query.get("nid").isEmpty() ? 0 : Integer.parseInt(query.get("nid"));
            File next = null;
            for (File f : DIR.listFiles()) {
                int id = Integer.parseInt(f.getName().replace(".json", ""));
                if (id > last && (next == null || id < Integer.parseInt(next.getName().replace(".json", "")))) {
                    next = f;
                }
            }
            return next == null ? new byte[0] : Files.readAllBytes(next.toPath());
        }
    }

    static class Feedback implements StandInServer.Answer {
        @Override
        public byte[] answer(String method, String path, Map<String, String> query, byte[] body) throws IOException {
            if (!"POST".equals(method) || !"/api/open/feedback/save.htm".equals(path)) {
                return null;
            }
            Map<String, String> form = StandInServer.query(new String(body, StandardCharsets.UTF_8));
            boolean ok = true;
            for (String key : new String[] {"content", "contact", "category", "application"}) {
                ok &= form.get(key) != null && !form.get(key).trim().isEmpty();
            }
            return ("{\"success\":" + ok + "}").getBytes(StandardCharsets.UTF_8);
        }
    }
}
