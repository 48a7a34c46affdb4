// Stand-in for the maker's share service (share.service.example/weibo/): it signs an account in
// through a plain authorize page, takes the picture of a share and posts the share. Accounts
// (website values) and the sign key come from the data files beside it; tokens and pictures are
// held while the server runs. Every URL must carry the sign the app computes:
// MD5(path + "?" + query before "&sign=" + key), upper-case hex.
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class ShareAnswers implements StandInServer.Answer {
    static final String HOST = "share.service.example";
    static final File DIR = new File(StandInServer.DATA, HOST + "/weibo");
    static final String BOUNDARY = "--7cd4a6d158c";

    // token -> website of the account it signs in
    private final Map<String, String> tokens = new HashMap<>();
    // picture MD5 (the app's rescode) -> resource id
    private final Map<String, String> resources = new HashMap<>();

    @Override
    public synchronized byte[] answer(String method, String path, Map<String, String> query, byte[] body) throws IOException {
        if (path.equals("/weibo/grant.ashx")) {
            return grant(query);
        }
        if (!path.endsWith(".ashx")) {
            return null;
        }
        if (!signed()) {
            return fail("sign error", 2);
        }
        switch (path) {
            case "/weibo/login.ashx":
                return login(query);
            case "/weibo/upload.ashx":
                return upload(body);
            case "/weibo/submit.ashx":
                return submit(query);
            default:
                return null;
        }
    }

    private byte[] login(Map<String, String> query) throws IOException {
        String website = query.get("website");
        if (!websites().containsKey(website)) {
            return fail("unknown website " + website, 1);
        }
        if (website.equals(tokens.get(query.get("token")))) {
            return json("{\"result\":true,\"data\":\"您已授权" + websites().get(website) + "\"}");
        }
        return json("{\"result\":true,\"data\":{\"authorize\":\"http://" + HOST + "/weibo/authorize.htm?website=" + website + "\"}}");
    }

    // The authorize page's request: a new token for the account, which the page hands to the app.
    private byte[] grant(Map<String, String> query) throws IOException {
        String website = query.get("website");
        String nickname = query.get("nickname");
        if (!websites().containsKey(website) || nickname == null || nickname.isBlank()) {
            return fail("unknown website or no nickname", 1);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, website);
        return json("{\"result\":true,\"data\":{\"token\":\"" + token + "\",\"nickname\":\""
                + URLEncoder.encode(nickname, StandardCharsets.UTF_8) + "\",\"website\":\"" + website + "\"}}");
    }

    // Form fields pr, token, rescode; the multipart retry also holds the picture as "resource".
    private byte[] upload(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        byte[] picture = null;
        if (text.startsWith(BOUNDARY)) {
            for (String part : text.split(BOUNDARY)) {
                int gap = part.indexOf("\r\n\r\n");
                if (gap < 0) {
                    continue;
                }
                String head = part.substring(0, gap);
                String value = part.substring(gap + 4);
                // each part ends in CRLF; the picture has one more before the closing boundary
                value = value.endsWith("\r\n\r\n") ? value.substring(0, value.length() - 4)
                        : value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    picture = value.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            fields.putAll(StandInServer.query(new String(body, StandardCharsets.UTF_8)));
        }
        if (!tokens.containsKey(fields.get("token")) || isBlank(fields.get("pr"))) {
            return fail("not signed in", 3);
        }
        String rescode = fields.get("rescode") == null ? "" : fields.get("rescode");
        if (rescode.isEmpty()) {
            return json("{\"result\":true,\"data\":\"\"}");
        }
        if (!resources.containsKey(rescode)) {
            if (picture == null || !rescode.equals(md5(picture))) {
                return fail("resource not uploaded", 4);
            }
            resources.put(rescode, "res" + (resources.size() + 1));
        }
        return json("{\"result\":true,\"data\":\"" + resources.get(rescode) + "\"}");
    }

    private byte[] submit(Map<String, String> query) {
        String resource = query.get("resource") == null ? "" : query.get("resource");
        if (!tokens.containsKey(query.get("token")) || isBlank(query.get("message"))
                || !(resource.isEmpty() || resources.containsValue(resource))) {
            return json("{\"result\":false,\"message\":\"not posted\"}");
        }
        return json("{\"result\":true}");
    }

    // The sign covers the URL as sent.
    private boolean signed() throws IOException {
        String uri = StandInServer.RAW_URI.get();
        int sign = uri.lastIndexOf("&sign=");
        String key = new String(Files.readAllBytes(new File(DIR, "sign.key").toPath()), StandardCharsets.UTF_8).trim();
        return sign > 0 && uri.substring(sign + 6).equals(md5((uri.substring(0, sign) + key).getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, String> websites() throws IOException {
        Map<String, String> websites = new HashMap<>();
        for (String line : Files.readAllLines(new File(DIR, "websites.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2 && !line.startsWith("#")) {
                websites.put(parts[0], parts[1]);
            }
        }
        return websites;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    private static byte[] fail(String message, int errcode) {
        return json("{\"result\":false,\"message\":\"" + message + "\",\"errcode\":" + errcode + "}");
    }

    private static byte[] json(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
