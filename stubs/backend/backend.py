#!/usr/bin/env python3
"""Stand-in for the app's backend server, which can't be had here.

    python3 stubs/backend/backend.py PORT

Serves on 127.0.0.1:PORT, from data.json and the flag images beside this file (read again at each
request):
  GET /api/android/checkCurrentVersion.php?shortVersion=&languageCode=
      passes a version at or above min_version (compared as dotted numbers), and issues api_key;
  GET /api/android/getServerList.php?api_key=
      lists the servers, each flag as a Base64 PNG, for api_key followed by key_suffix; any other
      key gets none.
"""
import base64
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))


def version(text):
    return [int(part) for part in text.split(".")]


def check_current_version(data, query):
    try:
        passed = version(query.get("shortVersion", "")) >= version(data["min_version"])
    except ValueError:
        passed = False
    return {"isPassed": passed, "downloadLink": data["download_link"], "api_key": data["api_key"]}


def get_server_list(data, query):
    if query.get("api_key") != data["api_key"] + data["key_suffix"]:
        return []
    servers = []
    for server in data["servers"]:
        with open(os.path.join(HERE, server["flag"]), "rb") as flag:
            image = base64.b64encode(flag.read()).decode()
        servers.append({key: value for key, value in server.items() if key != "flag"} | {"image": image})
    return servers


ENDPOINTS = {
    "/api/android/checkCurrentVersion.php": check_current_version,
    "/api/android/getServerList.php": get_server_list,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        endpoint = ENDPOINTS.get(url.path)
        if endpoint is None:
            self.send_error(404)
            return
        with open(os.path.join(HERE, "data.json"), encoding="utf-8") as file:
            data = json.load(file)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        body = json.dumps(endpoint(data, query), ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
