// Stand-in for the live cricket feed server of the app (REST and socket.io), on this machine only: it serves the
// JSON data file it is started with (read on each request) and a placeholder image for every .png path; a score
// posted to /score is written into the data file and sent to every live client as broadcastScore.
// usage: node feed-server.js DATA.json [PORT]   (port 3018 by default)
const fs = require('fs');
const http = require('http');
const path = require('path');
const { Server } = require('socket.io');

const dataFile = process.argv[2];
const port = Number(process.argv[3] || 3018);
const load = () => JSON.parse(fs.readFileSync(dataFile, 'utf8'));
const image = (name) => fs.readFileSync(path.join(__dirname, name));
const flag = image('flag.png');
const banner = image('banner.png');

function send(res, body, type = 'application/json') {
  res.writeHead(200, { 'Content-Type': type });
  res.end(type === 'application/json' ? JSON.stringify(body) : body);
}

const server = http.createServer((req, res) => {
  let body = '';
  req.on('data', (chunk) => (body += chunk));
  req.on('end', () => {
    const route = req.method + ' ' + new URL(req.url, 'http://localhost').pathname;
    const data = load();
    if (route === 'GET /matches') return send(res, data.matches);
    if (route === 'GET /homefeed') return send(res, data.series);
    if (route === 'GET /news/list') return send(res, data.news);
    if (route === 'POST /playingxi') {
      const lineup = data.lineups[new URLSearchParams(body).get('MatchId')];
      return send(res, lineup ? { success: true, data: lineup } : { success: false, data: [] });
    }
    if (route === 'POST /score') {
      const score = JSON.parse(body);
      const match = data.matches.find((m) => m.matchId === score.matchId);
      if (match) {
        for (const key of ['scoreA', 'scoreB', 'oversA', 'oversB']) match[key] = score[key];
        fs.writeFileSync(dataFile, JSON.stringify(data, null, 2));
      }
      io.to('live').emit('broadcastScore', score);
      return send(res, { success: Boolean(match) });
    }
    if (req.method === 'GET' && route.endsWith('.png')) return send(res, route.startsWith('GET /flags/') ? flag : banner, 'image/png');
    res.writeHead(404).end();
  });
});

// A client that asks gets the live scores, unless the data file says to answer with a string (the app then polls)
const io = new Server(server);
io.on('connection', (socket) => {
  socket.on('CONNECTION_REQUEST', (message) => {
    console.log('CONNECTION_REQUEST from', message && message.userid);
    if (load().establishedAsString) return socket.emit('CONNECTION_ESTABLISHED', 'use polling');
    socket.join('live');
    socket.emit('CONNECTION_ESTABLISHED', { status: 'connected' });
  });
});

server.listen(port, '127.0.0.1', () => console.log(`feed stand-in on http://127.0.0.1:${port}/`));
