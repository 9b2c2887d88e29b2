// Part of the stand-in park server (see ParkServer): the non-API files: small HTML pages named by home blocks,
// notices, messages and the agreements (/page/<name>.html), the building-control map page (/page/basmap.html),
// images (/img/*), uploads (/upload/<id>.jpg), the FMS file upload (/fms/upload) and the APK download (/download/*.apk).
package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

final class Pages {

    private Pages() {
    }

    /** A 1x1 transparent PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private static final Pattern PAGE = Pattern.compile("^/(?:page/)?([\\w-]+)\\.html$");

    static Object serve(ParkServer s, ParkServer.Req r) {
        Store db = s.store();
        String path = r.path;
        if (path.equals("/") || path.equals("/index.html")) {
            return html("FE Parks 园区服务（替身）", "<p>Stand-in park server. API under /appLoginApi, /HomePageController, ...</p>");
        }
        // Every /img/ path gets the same 1x1 transparent PNG in this stub, whatever image the path
        // names.
        if (path.startsWith("/img/")) {
            return ParkServer.bytes("image/png", PNG);
        }
        if (path.startsWith("/upload/")) {
            String id = path.substring(8).replaceAll("\\.\\w+$", "");
            byte[] data = db.uploads().get(id);
            return data == null ? notFound() : ParkServer.bytes("image/jpeg", data);
        }
        if (path.equals("/fms/upload")) {
            return fmsUpload(db, r);
        }
        // The APK download answers a short text that starts with "PK", not a package archive an
        // installer could open.
        if (path.startsWith("/download/") && path.endsWith(".apk")) {
            return ParkServer.bytes("application/vnd.android.package-archive",
                    ("PK stand-in APK " + path).getBytes(StandardCharsets.UTF_8));
        }
        Matcher m = PAGE.matcher(path);
        if (!m.matches()) {
            return null;
        }
        String name = m.group(1);
        if (name.equals("basmap")) {
            return basMap(db);
        }
        if (name.startsWith("msg-")) {
            JsonObject msg = db.message(name) != null ? db.message(name) : db.message(name.substring(4));
            if (msg == null) {
                return notFound();
            }
            return html(Json.str(msg, "title"), "<p class=\"time\">" + esc(Json.str(msg, "publishtime")) + "</p><p>"
                    + esc(Json.str(msg, "content")) + "</p>");
        }
        JsonObject page = Json.obj(Json.obj(db.json(), "pages"), name);
        if (page.size() == 0) {
            return notFound();
        }
        return html(Json.str(page, "title"), Json.str(page, "body"));
    }

    /**
     * The FMS file upload the web pages name (WebAppBridge uploadFile): multipart "file", Bearer token; answers the
     * FMS result {code (0 = ok), fileId, message}; the file is then served at /upload/<fileId>.jpg.
     */
    static MockResponse fmsUpload(Store db, ParkServer.Req r) {
        if (r.token.isEmpty() || db.userByToken(r.token) == null) {
            return ParkServer.json(ParkServer.GSON.toJson(Json.object("code", 401, "message", "请先登录")));
        }
        byte[] file = r.contentType == null ? null : Multipart.firstFile(r.raw, r.contentType);
        if (file == null || file.length == 0) {
            return ParkServer.json(ParkServer.GSON.toJson(Json.object("code", 400, "message", "请选择文件")));
        }
        String id = db.nextId("fms");
        db.uploads().put(id, file);
        return ParkServer.json(ParkServer.GSON.toJson(Json.object("code", 0, "fileId", id, "message", "上传成功")));
    }

    static MockResponse notFound() {
        return new MockResponse().setResponseCode(404).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body><h1>404</h1></body></html>");
    }

    static MockResponse html(String title, String body) {
        String text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8").setBody(text);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The building-control map. It talks to the app through DasBasMapJsInterface (MapJsInterface) and offers the
     * functions the app calls: changeArea(json), changeDeviceType(key), checkedImg(ids).
     */
    static MockResponse basMap(Store db) {
        JsonArray floors = db.floors().deepCopy();
        String script = "var FLOORS=" + ParkServer.GSON.toJson(floors) + ";\n"
                + "var B=window.DasBasMapJsInterface||null, area=null, type='door', checked=[];\n"
                + "function js(f,a){try{return B&&B[f]?B[f].apply(B,a||[]):null;}catch(e){return null;}}\n"
                + "function post(p,b,cb){var x=new XMLHttpRequest();x.open('POST',p);x.setRequestHeader('Content-Type','application/json');"
                + "var t=js('getUserToken');if(t)x.setRequestHeader('Authorization','Bearer '+t);"
                + "x.onload=function(){try{cb(JSON.parse(x.responseText));}catch(e){}};x.send(JSON.stringify(b));}\n"
                + "function floorOf(id){for(var i=0;i<FLOORS.length;i++){var f=FLOORS[i];if(f.systemId==id)return f;"
                + "for(var j=0;j<(f.areaList||[]).length;j++)if(f.areaList[j].systemId==id)return f;}return null;}\n"
                + "function draw(){var el=document.getElementById('areas');el.innerHTML='';if(!area)return;var f=floorOf(area.floorSystemId)||floorOf(area.areaSystemId);"
                + "if(!f)return;document.getElementById('floor').textContent=f.name;(f.areaList||[]).forEach(function(a){var d=document.createElement('button');"
                + "d.className='area'+(a.systemId==area.areaSystemId?' on':'');d.textContent=a.name;d.onclick=function(){"
                + "js('showSelectMapAreaInfo',[JSON.stringify({floorSystemId:f.systemId,areaSystemId:a.systemId,floorName:f.name,areaName:a.name})]);};"
                + "el.appendChild(d);});loadDevices();}\n"
                + "function loadDevices(){var el=document.getElementById('devices');el.innerHTML='';if(!area)return;"
                + "if(type=='door'){post('/BildingContrl/getDoorListById',{systemId:area.areaSystemId},function(r){((r.data||{}).list||[]).forEach(function(d){"
                + "add(el,d.name,{deviceType:'door',doorKey:d.id,deviceName:d.name,systemId:area.areaSystemId,areaSystemId:area.areaSystemId});});});return;}\n"
                + "post('/parkapi/deviceNew/allDeviceForFloorWithType',{systemId:area.areaSystemId,regionId:area.areaSystemId,type:type},function(r){"
                + "((r.data||{}).list||[]).forEach(function(d){add(el,d.name,{deviceType:d.deviceType,deviceKey:d.deviceKey,deviceName:d.name,systemId:d.systemId,"
                + "areaSystemId:area.areaSystemId,floorType:d.floorType,attributeList:d.attributeList});});});}\n"
                + "function add(el,name,info){var d=document.createElement('button');d.className='dev'+(checked.indexOf(info.deviceKey||info.doorKey)>=0?' on':'');"
                + "d.textContent=name;d.onclick=function(){js('getDeviceInfo',[JSON.stringify(info)]);};el.appendChild(d);}\n"
                + "window.changeArea=function(j){try{area=typeof j=='string'?JSON.parse(j):j;}catch(e){}draw();};\n"
                + "window.changeDeviceType=function(k){type=k||'door';loadDevices();};\n"
                + "window.checkedImg=function(ids){try{checked=typeof ids=='string'?JSON.parse(ids):ids||[];}catch(e){checked=[];}loadDevices();};\n"
                + "window.onload=function(){var t=js('getDeviceType');if(t)type=t;var a=js('getCurrentBasModeArea')||js('getBindAreaInfo');"
                + "var c=js('getCheckedImg');if(c){try{checked=JSON.parse(c);}catch(e){}}if(a)window.changeArea(a);};\n";
        String body = "<p id=\"floor\"></p><div id=\"areas\"></div><div id=\"devices\"></div>"
                + "<style>button{margin:4px;padding:8px}.on{background:#1b90dc;color:#fff}</style><script>" + script + "</script>";
        return html("楼控地图", body);
    }
}
