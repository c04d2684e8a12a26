// Part of the backend stand-in (stubs/server): the publics/* routes and the files it serves. Keeps the uploaded
// files (publics/upload, field "file"; the URL goes back in the message and the file is served there), each
// member's system notices (publics/notify: made when a follow-up, a work order or a service order is created)
// and early warnings (publics/warning: made when a reading is out of range, level 1 yellow / 2 red). Images
// nobody uploaded (questionnaire pictures, icons, the default head) are answered with a small generated PNG.
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class PublicRoutes {

    static final String STATIC = "https://static.app.example/";
    /** Uploaded files by path ("uploads/20240501/ab12cd.jpg"). */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    static final Store notices = new Store("createtime");
    static final Store warnings = new Store("createtime");
    static final Map<String, String> NOTICE_TYPES = Map.of("up", "隨訪通知", "work", "工單通知", "order", "訂單通知", "upd", "檔案更新");
    private static final SecureRandom random = new SecureRandom();

    static void register(BackendServer s) {
        s.route("publics/upload", r -> {
            r.session();
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                throw new BackendServer.Refused("請選擇文件");
            }
            String name = r.fileNames.getOrDefault("file", "");
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "jpg";
            String path = "uploads/" + Times.digits(Times.today()) + "/" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + "." + ext;
            files.put(path, file);
            return new BackendServer.Reply(null, STATIC + path);
        });
        s.route("publics/notify", r -> Store.page(r, notices.all(r.member())));
        s.route("publics/warning", r -> {
            int uid = r.member();
            List<JsonObject> list;
            if ("my".equals(r.str("type"))) {
                list = warnings.all(uid);
            } else {
                // The family's: the other members of the account.
                list = new java.util.ArrayList<>();
                for (JsonObject m : r.session().account.members()) {
                    int id = m.get("user_id").getAsInt();
                    if (id != uid) {
                        list.addAll(warnings.all(id));
                    }
                }
                list.sort((a, b) -> Store.text(b, "createtime").compareTo(Store.text(a, "createtime")));
            }
            return Store.page(r, Store.eq(r, "level", list, "level"));
        });
        BackendServer.Raw serveFile = r -> {
            String path = r.path().substring(1);
            byte[] bytes = files.get(path);
            String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
            if (bytes == null && !ext.matches("png|jpe?g|gif|webp")) {
                BackendServer.send(r.exchange, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (bytes == null) {
                bytes = png(path.hashCode());
                ext = "png";
            }
            BackendServer.send(r.exchange, 200, type(ext), bytes);
        };
        s.raw("static.app.example", "", serveFile);
        s.raw("backend.example", "uploads/", serveFile);
    }

    /**
     * A system notice for the member (tid: the record it is about). Public for tests: the professional side (not
     * rebuilt) also sends "upd" notices when it updates a member's medical or psychology file.
     */
    public static void notify(int uid, String type, int tid, String name, String desc) {
        JsonObject n = new JsonObject();
        n.addProperty("tid", tid);
        n.addProperty("type", type);
        n.addProperty("type_cn", NOTICE_TYPES.get(type));
        n.addProperty("name", name);
        n.addProperty("desc", desc);
        notices.add(uid, n);
    }

    /** An early warning for the member: level 1 (yellow) or 2 (red), as ArticleEntity. */
    static void warn(BackendServer.Request r, int uid, int level, String name, String desc) {
        JsonObject w = new JsonObject();
        w.addProperty("level", level);
        w.addProperty("name", name);
        w.addProperty("desc", desc);
        JsonObject m = r.session().account.member(uid);
        w.addProperty("author", Store.text(m, "fullname"));
        w.addProperty("imgurl", Store.text(m, "headurl"));
        warnings.add(uid, w);
    }

    static String type(String ext) {
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "pdf":
                return "application/pdf";
            case "mp4":
                return "video/mp4";
            default:
                return "application/octet-stream";
        }
    }

    /** A 16x16 PNG of one colour (picked from the seed). */
    static byte[] png(int seed) throws IOException {
        int size = 16;
        byte[] rgb = {(byte) (0x60 + (seed & 0x7f)), (byte) (0x60 + ((seed >> 8) & 0x7f)), (byte) (0x60 + ((seed >> 16) & 0x7f))};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        head.write(int32(size));
        head.write(int32(size));
        head.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", head.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(int32(data.length));
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
