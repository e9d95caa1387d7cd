#!/usr/bin/env python3
"""Stand-in for the app's data server (message database mirror, Flickr photosets, photo files,
Tag Manager container values, message batches, post form), which can't be had here.

Serves from the data files beside it, on 127.0.0.1 (default port 8765). Also answers
proxy-form requests (absolute URL in the request line), so a JVM can route plain-http hosts
here with http.proxyHost/http.proxyPort.

  GET  .../GW2.zip                       zip holding the SQLite db built from messages.sql
  GET  /services/rest/?method=flickr.photosets.getPhotos&photoset_id=ID   photosets.json
  GET  any path ending .jpg              photo.jpg
  GET  /tagmanager/container?id=ID       flat JSON of container.json[ID]
  GET  /batches/<name>                   batches.json[name]
  GET  any path ending .html             a tiny page (help, share and promo links)
  POST any path                          records the url-decoded form fields
  GET  /posts                            the recorded posts as a JSON list
"""
import argparse
import io
import json
import os
import sqlite3
import sys
import tempfile
import threading
import time
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DB_ENTRY = "GW2.db"  # unzipDatabase ignores entry names; this matches R.string.dbname "/GW2.db"
POSTS, POSTS_LOCK = [], threading.Lock()


def data(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f) if name.endswith(".json") else f.read()


def build_zip():
    """Builds the message database from messages.sql and returns it zipped as one entry."""
    with tempfile.TemporaryDirectory() as tmp:
        path = os.path.join(tmp, DB_ENTRY)
        db = sqlite3.connect(path)
        db.executescript(data("messages.sql"))
        db.commit()
        db.close()
        buf = io.BytesIO()
        with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
            z.write(path, DB_ENTRY)
        return buf.getvalue()


def photoset(query):
    """flickr.photosets.getPhotos in Flickr's JSON shape, or its failure shape."""
    if query.get("method") != "flickr.photosets.getPhotos":
        return {"stat": "fail", "code": 112, "message": "Method \"%s\" not found" % query.get("method", "")}
    ps = data("photosets.json").get(query.get("photoset_id", ""))
    if not isinstance(ps, dict):
        return {"stat": "fail", "code": 1, "message": "Photoset not found"}
    extras = query.get("extras", "").split(",")
    photos = []
    for i, p in enumerate(ps["photo"]):
        photo = {"id": p["id"], "secret": p["secret"], "server": p["server"], "farm": p["farm"],
                 "title": p["title"], "isprimary": "1" if i == 0 else "0"}
        if "url_z" in extras:
            photo["url_z"] = "http://farm%d.staticflickr.com/%s/%s_%s_z.jpg" % (
                p["farm"], p["server"], p["id"], p["secret"])
        photos.append(photo)
    return {"photoset": {"id": query["photoset_id"], "primary": photos[0]["id"] if photos else "",
                         "owner": "00000000@N00", "ownername": "local", "photo": photos,
                         "page": 1, "per_page": 500, "perpage": 500, "pages": 1,
                         "total": len(photos), "title": ps["title"]}, "stat": "ok"}


def container(cid, base):
    values = data("container.json").get(cid)
    if not isinstance(values, dict):
        return None
    date = time.strftime("%Y_%m_%d")  # AppUtils.getTodayDate: yyyy_MM_dd, local time
    fill = lambda s: s.replace("{base}", base).replace("{date}", date)
    return {fill(k): fill(v) for k, v in values.items()}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        if os.environ.get("STUB_LOG"):
            sys.stderr.write("stub: " + fmt % args + "\n")

    def reply(self, code, body, ctype="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = (body if isinstance(body, str) else json.dumps(body, ensure_ascii=False)).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def target(self):
        url = urlsplit(self.path)  # works for "/p?q" and proxy-form "http://host/p?q"
        host = url.netloc or self.headers.get("Host", "")
        return host, url.path or "/", {k: v[0] for k, v in parse_qs(url.query).items()}

    def do_GET(self):
        host, path, query = self.target()
        base = "http://127.0.0.1:%d" % self.server.server_port
        if path.endswith("/GW2.zip"):
            self.reply(200, build_zip(), "application/zip")
        elif path.rstrip("/") == "/services/rest":
            body = json.dumps(photoset(query), ensure_ascii=False)
            if query.get("nojsoncallback") != "1":
                body = "jsonFlickrApi(%s)" % body
            self.reply(200, body)
        elif path.endswith(".jpg"):
            with open(os.path.join(HERE, "photo.jpg"), "rb") as f:
                self.reply(200, f.read(), "image/jpeg")
        elif path == "/tagmanager/container":
            values = container(query.get("id", ""), base)
            self.reply(200, values) if values is not None else self.reply(404, {"error": "unknown container"})
        elif path.startswith("/batches/") and path[9:] in data("batches.json") and not path[9:].startswith("_"):
            self.reply(200, data("batches.json")[path[9:]])
        elif path.endswith(".html"):
            self.reply(200, "<html><body>stand-in page %s</body></html>" % path, "text/html; charset=utf-8")
        elif path == "/posts":
            with POSTS_LOCK:
                self.reply(200, list(POSTS))
        else:
            self.reply(404, {"error": "not found", "path": path})

    do_HEAD = do_GET

    def do_POST(self):
        host, path, query = self.target()
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8", "replace")
        with POSTS_LOCK:
            POSTS.append({"host": host, "path": path, "fields": dict(parse_qsl(raw, keep_blank_values=True))})
        self.reply(200, "<html><body>ok</body></html>", "text/html; charset=utf-8")


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--port", type=int, default=8765)
    port = ap.parse_args().port
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    print("stub server on http://127.0.0.1:%d" % server.server_port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
