#!/usr/bin/env python3
"""Stand-in for the app's server, on 127.0.0.1: image lists, click counts and image files.

Its data is images.json beside it and the PNG files in images/; click counts live in memory.
Run: python3 stubs/server/server.py [--port 8080]
  POST /registro  form mClick, mId: adds one to that image's counter for that click
  POST /imagens   JSON of a WrapObjToNetwork: the matching images, newest first
  GET  /images/F  the image file F
"""
import argparse
import json
import os
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
COUNTERS = {'app': 'cliques', 'whats': 'cliqueWhats', 'facebook': 'cliqueFacebook',
            'share': 'cliqueShare', 'down': 'cliqueDown', 'favoritos': 'cliqueFavoritos'}
lock = threading.Lock()
with open(os.path.join(HERE, 'images.json'), encoding='utf-8') as f:
    images = {image['id']: image for image in json.load(f)}


def matches(image, wrap):
    """A category list matches image.cat; a search matches the term in tag, title or category."""
    if wrap['method'] == 'listarCategoria':
        return image['cat'] == (wrap.get('image') or {}).get('cat')
    if wrap['method'] == 'buscar':
        term = (wrap.get('term') or '').lower()
        return any(term in image.get(key, '').lower() for key in ('tag', 'titulo', 'nomeCat'))
    raise ValueError('unknown method')


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body=b'', kind='application/json'):
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        if self.path == '/registro':
            form = parse_qs(body.decode('utf-8'))
            counter = COUNTERS.get(form.get('mClick', [''])[0])
            mid = form.get('mId', [''])[0]
            image = images.get(int(mid)) if mid.isdigit() else None
            if counter is None or image is None:
                return self.answer(404, b'{"erro": "clique ou imagem desconhecida"}')
            with lock:
                image[counter] += 1
                return self.answer(200, json.dumps({counter: image[counter]}).encode())
        if self.path == '/imagens':
            try:
                wrap = json.loads(body)
                with lock:
                    found = [dict(image) for image in images.values() if matches(image, wrap)]
            except (ValueError, KeyError, TypeError, AttributeError):
                return self.answer(400, b'{"erro": "pedido invalido"}')
            base = 'http://%s/images/' % self.headers.get('Host', '127.0.0.1')
            for image in found:
                image.update(Photo=base + image['foto'], pg=1)
            found.sort(key=lambda image: image['id'], reverse=True)
            return self.answer(200, json.dumps(found, ensure_ascii=False).encode('utf-8'))
        self.answer(404)

    def do_GET(self):
        name = os.path.basename(self.path[len('/images/'):]) if self.path.startswith('/images/') else ''
        path = os.path.join(HERE, 'images', name)
        if not name or not os.path.isfile(path):
            return self.answer(404)
        with open(path, 'rb') as image_file:
            self.answer(200, image_file.read(), 'image/png')


if __name__ == '__main__':
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument('--port', type=int, default=8080)
    port = parser.parse_args().port
    print('stand-in server on http://127.0.0.1:%d' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
