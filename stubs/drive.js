// Drives the running stand-in (server.js) as the terminal system would, through its control port.
//   node stubs/drive.js message AB1234 [container=MSCU1234567 movement=R location=B01-02 text=...]
//   node stubs/drive.js multiplePlate AB1234
//   node stubs/drive.js set NoticeErrorUrlCms=0 errorPage=false minimumVersion=1.6.0
//   node stubs/drive.js state | reset
'use strict';
const http = require('http');

const [command, ...args] = process.argv.slice(2);
const query = new URLSearchParams();
for (const arg of args) {
  const i = arg.indexOf('=');
  if (i > 0) query.set(arg.slice(0, i), arg.slice(i + 1));
  else query.set('plate', arg);
}
const port = process.env.STANDIN_CONTROL_PORT || 8765;
http.get('http://127.0.0.1:' + port + '/' + (command || 'state') + '?' + query, res => {
  let body = '';
  res.on('data', chunk => (body += chunk));
  res.on('end', () => console.log(body));
}).on('error', e => {
  console.error('stand-in not reachable: ' + e.message);
  process.exit(1);
});
