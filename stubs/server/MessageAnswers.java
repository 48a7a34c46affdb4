// Stand-in for the message centre's notice server (notice.example): the check, view.json, tracking
// and the ziphtml packages, computed from the message data files beside it:
//   data/notice.example/notice/messages/<nid>.json   one message, the "data" object of view.json
//   data/notice.example/notice/zip/<nid>/...         the files of a ziphtml message's package
// A check shows the first message (by nid) the device has not received yet, hands it the other
// new ones to cache and names the received ones that are gone from the data; the show records of
// its gzipped body are written to the received log as "show records: ...".
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class MessageAnswers implements StandInServer.Answer {
    static final File NOTICE = new File(StandInServer.DATA, "notice.example/notice");
    static final Pattern NID = Pattern.compile("\"nid\"\\s*:\\s*\"([^\"]*)\"");

    @Override
    public byte[] answer(String method, String path, Map<String, String> query, byte[] body) throws IOException {
        String reply;
        if ("/notice/check".equals(path)) {
            reply = check(body);
        } else if ("/notice/view.json".equals(path)) {
            reply = view(query.get("nid"));
        } else if ("/notice/track".equals(path)) {
            reply = "{\"result\":true}";
        } else if (path.startsWith("/notice/zip/") && path.endsWith(".zip")) {
            return zip(path.substring("/notice/zip/".length(), path.length() - 4));
        } else {
            return null;
        }
        return reply.getBytes(StandardCharsets.UTF_8);
    }

    static String check(byte[] body) throws IOException {
        String records = new String(new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes(), StandardCharsets.UTF_8);
        StandInServer.record("show records: " + records);
        int notices = records.indexOf("\"noticeList\"");
        List<String> received = new ArrayList<>();
        Matcher m = NID.matcher(notices < 0 ? "" : records.substring(notices));
        while (m.find()) {
            received.add(m.group(1));
        }
        List<String> fresh = new ArrayList<>();
        for (String nid : messageIds()) {
            if (!received.contains(nid)) {
                fresh.add(nid);
            }
        }
        List<String> gone = new ArrayList<>(received);
        gone.removeAll(messageIds());
        String showId = fresh.isEmpty() ? "" : fresh.remove(0);
        return "{\"result\":true,\"data\":{\"showId\":\"" + showId + "\",\"cacheList\":" + list(fresh)
                + ",\"deleteList\":" + list(gone) + "}}";
    }

    // A ziphtml message without a filemd5 of its own gets the MD5 of the package this server sends.
    static String view(String nid) throws IOException {
        File file = new File(NOTICE, "messages/" + nid + ".json");
        if (nid == null || !messageIds().contains(nid)) {
            return "{\"success\":false}";
        }
        String data = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        if (new File(NOTICE, "zip/" + nid).isDirectory() && !data.contains("\"filemd5\"")) {
            data = data.replaceFirst("\"fileurl\"", "\"filemd5\":\"" + md5(zip(nid)) + "\",\"fileurl\"");
        }
        return "{\"success\":true,\"data\":" + data + "}";
    }

    // The package's files under their paths, with a fixed time so the same files give the same bytes.
    static byte[] zip(String nid) throws IOException {
        File dir = new File(NOTICE, "zip/" + nid);
        if (!messageIds().contains(nid) || !dir.isDirectory()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            List<File> files = new ArrayList<>();
            collect(dir, files);
            for (File f : files) {
                ZipEntry entry = new ZipEntry(dir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/'));
                entry.setTime(0L);
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static void collect(File dir, List<File> files) {
        File[] list = dir.listFiles();
        Arrays.sort(list);
        for (File f : list) {
            if (f.isDirectory()) {
                collect(f, files);
            } else {
                files.add(f);
            }
        }
    }

    static List<String> messageIds() {
        List<String> ids = new ArrayList<>();
        File[] files = new File(NOTICE, "messages").listFiles((d, name) -> name.endsWith(".json"));
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                ids.add(f.getName().substring(0, f.getName().length() - 5));
            }
        }
        return ids;
    }

    static String list(List<String> ids) {
        StringBuilder sb = new StringBuilder("[");
        for (String id : ids) {
            sb.append(sb.length() > 1 ? "," : "").append('"').append(id).append('"');
        }
        return sb.append(']').toString();
    }

    static String md5(byte[] data) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
