#!/usr/bin/env python3
# Stand-in for Google Cloud Vision's images:annotate (the service cannot be had here): TEXT_DETECTION
# answered by tesseract, in the JSON the Cloud Vision client reads. Usage: vision_server.py [port]
import base64, gzip, json, subprocess, sys, tempfile
from http.server import BaseHTTPRequestHandler, HTTPServer


def box(left, top, width, height):
    return {"vertices": [{"x": left, "y": top}, {"x": left + width, "y": top},
                         {"x": left + width, "y": top + height}, {"x": left, "y": top + height}]}


def detect(content):
    with tempfile.NamedTemporaryFile(suffix=".png") as image:
        image.write(base64.urlsafe_b64decode(content + "=" * (-len(content) % 4)))  # either alphabet, padded or not
        image.flush()
        tsv = subprocess.run(["tesseract", image.name, "stdout", "tsv"], capture_output=True, text=True, check=True).stdout
    blocks, paragraphs, words = {}, {}, []
    for row in tsv.splitlines()[1:]:
        level, _, block, paragraph, _, _, left, top, width, height, _, text = (row.split("\t") + [""])[:12]
        bounds = box(int(left), int(top), int(width), int(height))
        if level == "2":
            blocks[block] = {"boundingBox": bounds, "paragraphs": [], "blockType": "TEXT"}
        elif level == "3":
            paragraphs[block, paragraph] = {"boundingBox": bounds, "words": []}
            blocks[block]["paragraphs"].append(paragraphs[block, paragraph])
        elif level == "5" and text.strip():
            paragraphs[block, paragraph]["words"].append({"boundingBox": bounds, "symbols": [{"text": c} for c in text]})
            words.append({"description": text, "boundingPoly": bounds})
    found = [b for b in blocks.values() if any(p["words"] for p in b["paragraphs"])]
    full = "\n".join(" ".join("".join(s["text"] for s in w["symbols"]) for p in b["paragraphs"] for w in p["words"]) for b in found)
    if not found:
        return {}
    return {"textAnnotations": [{"description": full}] + words,
            "fullTextAnnotation": {"text": full, "pages": [{"blocks": found}]}}


class Handler(BaseHTTPRequestHandler):
    # The client sends its request chunked and gzipped.
    def read_body(self):
        if self.headers["Transfer-Encoding"] == "chunked":
            body = b""
            while size := int(self.rfile.readline(), 16):
                body += self.rfile.read(size)
                self.rfile.readline()
            self.rfile.readline()
        else:
            body = self.rfile.read(int(self.headers["Content-Length"]))
        return gzip.decompress(body) if self.headers["Content-Encoding"] == "gzip" else body

    def do_POST(self):
        if not self.path.endswith("images:annotate"):
            return self.send_error(404)
        body = json.loads(self.read_body())
        answer = json.dumps({"responses": [detect(r["image"]["content"]) for r in body["requests"]]}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(answer)))
        self.end_headers()
        self.wfile.write(answer)


HTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 2738), Handler).serve_forever()
