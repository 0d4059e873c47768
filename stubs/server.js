// Stand-in for the servers the app talks to, which can't be had here: the backend's two servlets
// (CmsMobileServlet, CTMobileServlet), the error and information notice pages, the quiz page and
// the socket.io push server (namespace /cms). One HTTPS server on 127.0.0.1:443 answers for all of
// their names; its state starts from seed.json. A plain HTTP control port on 127.0.0.1 drives it
// as the terminal system would (see drive.js and the README).
//
// env: STANDIN_PFX (PKCS12 keystore with the certificate), STANDIN_PASSWORD, STANDIN_PORT (443),
//      STANDIN_CONTROL_PORT (8765), STANDIN_SEED (seed.json beside this file)
'use strict';
const fs = require('fs');
const http = require('http');
const https = require('https');
const path = require('path');
const { Server } = require('socket.io');

const seedFile = process.env.STANDIN_SEED || path.join(__dirname, 'seed.json');
let state;

function reset() {
  state = JSON.parse(fs.readFileSync(seedFile, 'utf8'));
  state.sessions = {};        // session key -> account key
  state.devicePlates = {};    // account key -> plate chosen on the phone
  state.tokens = [];          // push tokens sent by updateusersetting
  state.pending = {};         // account key -> { code, mobile, newPassword }
  state.joins = [];           // newUserJoint payloads
  state.acks = [];            // clientReceiveNotification payloads
  state.unread = {};          // plate -> count
  state.requests = [];        // actions called, in order
  state.nextDetailId = 10000;
}
reset();

const key = (company, user) => company + '/' + user;
const account = (company, user) => state.accounts.find(a => a.companyCode === company && a.userCode === user);
const loggedIn = (company, user) => Object.values(state.sessions).includes(key(company, user));
const messagesOf = plate => state.messages[plate] || (state.messages[plate] = { current: [], past: [] });
const text = (language, en, zh) => (language === '1' ? en : zh);

function versionBelow(version, minimum) {
  const a = version.split('.').map(Number);
  const b = minimum.split('.').map(Number);
  for (let i = 0; i < Math.max(a.length, b.length); i++) {
    if ((a[i] || 0) !== (b[i] || 0)) return (a[i] || 0) < (b[i] || 0);
  }
  return false;
}

// makes up a verification code for the account, keeps it with the change it confirms, and says
// where it was sent
function sendCode(a, q, mobile, change) {
  const code = String(Math.floor(100000 + Math.random() * 900000));
  state.pending[key(a.companyCode, a.userCode)] = Object.assign({ code }, change);
  return { Status: 1, VerifyCode: code, ErrorMessage: '',
    Message: text(q.Language, 'A verification code was sent to +852 ' + mobile, '驗證碼已發送至 +852 ' + mobile) };
}

// CmsMobileServlet and CTMobileServlet: one action per request, answered in the shape its caller reads
const actions = {
  login(q) {
    const a = account(q.CompanyCode, q.UserCode);
    if (!a || a.password !== q.Password) {
      return { Result: { Status: 0, JsessionId: '', ErrorMessage: text(q.Language, 'Incorrect company code, user code or password', '公司編號、用戶編號或密碼不正確') } };
    }
    const session = 'S' + Date.now().toString(36) + Math.random().toString(36).slice(2, 8);
    state.sessions[session] = key(a.companyCode, a.userCode);
    return { Result: { Status: 1, JsessionId: session, ErrorMessage: '' } };
  },
  logout(q) {
    for (const [session, owner] of Object.entries(state.sessions)) {
      if (owner === key(q.CompanyCode, q.UserCode)) delete state.sessions[session];
    }
    delete state.devicePlates[key(q.CompanyCode, q.UserCode)];
    return { Result: { Status: 1, ErrorMessage: '' } };
  },
  getPlateNumbers(q) {
    const plates = state.plates[q.TractorCode];
    if (!plates) return { PlateNumberList: { Status: 0, ErrorMessage: '300', PlateNumbers: [] } };
    return { PlateNumberList: { Status: 1, ErrorMessage: '', PlateNumbers: plates.map(p => ({ PlateNumber: p })) } };
  },
  changePlateNumber(q) {
    if (!account(q.CompanyCode, q.UserCode)) return { Result: { Status: 0, ErrorMessage: '01' } };
    if (!(state.plates[q.TractorCode] || []).includes(q.PlateNumber)) return { Result: { Status: 0, ErrorMessage: '301' } };
    state.devicePlates[key(q.CompanyCode, q.UserCode)] = q.PlateNumber;
    return { Result: { Status: 1, ErrorMessage: '' } };
  },
  getCurrentCmsMsg(q) {
    if (!loggedIn(q.CompanyCode, q.UserCode)) return { CmsMessageList: { Status: 0, ErrorMessage: '900' } };
    if (!(state.plates[q.CompanyCode] || []).includes(q.PlateNumber)) return { CmsMessageList: { Status: 0, ErrorMessage: '300' } };
    state.unread[q.PlateNumber] = 0;
    return { CmsMessageList: { Status: 1, ErrorMessage: '', CmsMessages: messagesOf(q.PlateNumber).current } };
  },
  getPastCmsMsg(q) {
    if (!loggedIn(q.CompanyCode, q.UserCode)) return { CmsMessageList: { Status: 0, ErrorMessage: '900' } };
    if (!(state.plates[q.CompanyCode] || []).includes(q.PlateNumber)) return { CmsMessageList: { Status: 0, ErrorMessage: '300' } };
    return { CmsMessageList: { Status: 1, ErrorMessage: '', CmsMessages: messagesOf(q.PlateNumber).past } };
  },
  deleteCmsMsg(q) {
    const id = Number(q.CmsMessageDetailID);
    for (const plate of state.plates[q.CompanyCode] || []) {
      const box = messagesOf(plate);
      const i = box.current.findIndex(m => m.CmsMessageDetailID === id);
      if (i >= 0) {
        box.past.unshift(box.current.splice(i, 1)[0]);
        return { Result: { Status: 1, ErrorMessage: '' } };
      }
    }
    return { Result: { Status: 0, ErrorMessage: '200' } };
  },
  checkUnreadMsg(q) {
    if (!loggedIn(q.CompanyCode, q.UserCode)) return { Result: { Status: 0, ErrorMessage: '900' } };
    return { Result: { Status: 1, ErrorMessage: '', UnreadCount: state.unread[q.PlateNumber] || 0 } };
  },
  updateuserversion(q) {
    return { Result: { Status: versionBelow(q.DeviceVersion || '0', state.minimumVersion) ? 1 : 0, ErrorMessage: '' } };
  },
  updateusersetting(q) {
    state.tokens.push({ DeviceCode: q.DeviceCode, Language: q.Language, DeviceType: q.DeviceType });
    return { Result: { Status: 1, ErrorMessage: '' } };
  },
  getServerSetting() {
    return { Result: { Status: 1, ErrorMessage: '', ServerSetting: state.serverSetting } };
  },
  getUserProfile(q) {
    const a = account(q.CompanyCode, q.UserCode);
    if (!a || a.password !== q.Password) {
      return { UserProfileValue: { Status: 0, ErrorMessage: 'Your login has changed, please log in again' } };
    }
    return { UserProfileValue: { Status: 1, ErrorMessage: '', MobileNumber: a.mobileNumber } };
  },
  inputMobileNumber(q) {
    const a = account(q.CompanyCode, q.UserCode);
    if (!a || a.password !== q.Password) return { InputMobileNumberValue: { Status: 0, ErrorMessage: text(q.Language, 'Incorrect password', '密碼不正確') } };
    return { InputMobileNumberValue: sendCode(a, q, q.MobileNumber, { mobile: q.MobileNumber }) };
  },
  verifyInputMobileNumber(q) {
    const a = account(q.CompanyCode, q.UserCode);
    const pending = a && state.pending[key(a.companyCode, a.userCode)];
    if (!pending || pending.mobile !== q.MobileNumber || a.password !== q.Password) {
      return { UpdateUserProfileValue: { Status: 0, ErrorMessage: text(q.Language, 'The number was not verified', '電話號碼未經驗證') } };
    }
    a.mobileNumber = q.MobileNumber;
    delete state.pending[key(a.companyCode, a.userCode)];
    return { UpdateUserProfileValue: { Status: 1, ErrorMessage: '' } };
  },
  changePassword(q) {
    const a = account(q.CompanyCode, q.UserCode);
    if (!a || a.password !== q.Password) return { ChangePasswordValue: { Status: 0, ErrorMessage: text(q.Language, 'The old password is not correct', '舊密碼不正確') } };
    if (a.mobileNumber !== q.MobilePhone) return { ChangePasswordValue: { Status: 0, ErrorMessage: text(q.Language, 'The mobile number is not the registered one', '手提電話號碼與登記的不相同') } };
    return { ChangePasswordValue: sendCode(a, q, a.mobileNumber, { newPassword: q.NewPassword }) };
  },
  verifiedChangePassword(q) {
    const a = account(q.CompanyCode, q.UserCode);
    const pending = a && state.pending[key(a.companyCode, a.userCode)];
    if (!pending || pending.newPassword !== q.Password) return { ChangePasswordValue: { Status: 0, ErrorMessage: text(q.Language, 'No password change is waiting', '沒有待確認的密碼更改') } };
    a.password = pending.newPassword;
    delete state.pending[key(a.companyCode, a.userCode)];
    return { ChangePasswordValue: { Status: 1, ErrorMessage: '' } };
  },
};

function page(title, body) {
  return '<!DOCTYPE html><html><head><meta charset="utf-8"><title>' + title + '</title></head><body><h1>' + title + '</h1>' + body + '</body></html>';
}

function serve(req, res) {
  const url = new URL(req.url, 'https://' + (req.headers.host || 'localhost'));
  const host = url.hostname;
  const send = (status, type, body) => {
    res.writeHead(status, { 'Content-Type': type + '; charset=utf-8' });
    res.end(body);
  };
  if (host === 'app.portal-service.example' && /^\/CTMobileWeb\/(CmsMobileServlet|CTMobileServlet)$/.test(url.pathname)) {
    const q = Object.fromEntries(url.searchParams);
    state.requests.push(q);
    const action = actions[q.action];
    return action ? send(200, 'application/json', JSON.stringify(action(q))) : send(404, 'application/json', '{}');
  }
  if (host === 'www.portal.example' && url.pathname === '/CMS/cms_error.html') {
    return state.pagesReachable.error ? send(200, 'text/html', page('CMS notice', '<p>Service notice for drivers.</p>')) : send(404, 'text/html', '');
  }
  if (host === 'www.portal.example' && url.pathname === '/CMS/cms_information.html') {
    return state.pagesReachable.information ? send(200, 'text/html', page('CMS information', '<p>Information for drivers.</p>')) : send(404, 'text/html', '');
  }
  if (host === 'quiz.portal.example' && url.pathname.startsWith('/autonomous-electric-truck')) {
    const rest = url.pathname.slice('/autonomous-electric-truck'.length);
    if (rest === '/success' || rest === '/fail') return send(200, 'text/html', page('Quiz ' + rest.slice(1), ''));
    const owner = state.sessions[url.searchParams.get('key')];
    if (!owner) return send(403, 'text/html', page('Quiz', '<p>Not logged in</p>'));
    return send(200, 'text/html', page('Autonomous electric truck quiz',
      '<p>' + owner + '</p><a href="/autonomous-electric-truck/success">Finish</a> <a href="/autonomous-electric-truck/fail">Give up</a>'));
  }
  send(404, 'text/plain', 'not found');
}

const server = https.createServer({
  pfx: fs.readFileSync(process.env.STANDIN_PFX),
  passphrase: process.env.STANDIN_PASSWORD || 'standin',
}, serve);

// the push server: newUserJoint tells which plate a socket belongs to
const io = new Server(server);
const cms = io.of('/cms');
const socketPlates = new Map();
cms.on('connection', socket => {
  socket.emit('initClientConnection', { id: socket.id });
  socket.on('newUserJoint', data => {
    state.joins.push(data);
    socketPlates.set(socket.id, data.carPlate);
  });
  socket.on('clientReceiveNotification', uuid => state.acks.push(uuid));
  socket.on('disconnect', () => socketPlates.delete(socket.id));
});

function pushTo(plate, payload) {
  let sent = 0;
  for (const [id, p] of socketPlates) {
    const socket = cms.sockets.get(id);
    if (p === plate && socket) {
      socket.emit('receiveNotification', payload);
      sent++;
    }
  }
  return sent;
}

// control: what the terminal system and the tests do to the stand-in
const control = {
  message(q) {
    const box = messagesOf(q.plate);
    const id = state.nextDetailId++;
    box.current.push({ CmsMessageID: id, CmsMessageDetailID: id, Seq: box.current.length + 1,
      ContainerNumber: q.container || 'TEMU' + String(id).padStart(7, '0'), MovementType: q.movement || 'P',
      IportCmsMsgDetailTypeCode: 'cms_msg', Terminal: q.terminal || 'CT9', Location: q.location || 'B01-02',
      Time: new Date().toISOString().slice(0, 16).replace('T', ' '), Swapped: 0 });
    state.unread[q.plate] = (state.unread[q.plate] || 0) + 1;
    return { id, sent: pushTo(q.plate, { notificationType: 'newMessage', notificationMsg: q.text || 'New CMS message' }) };
  },
  multiplePlate(q) {
    return { sent: pushTo(q.plate, { notificationType: 'multiplePlate', notificationMsg: q.text || 'Plate used on another phone' }) };
  },
  set(q) {
    for (const [name, value] of Object.entries(q)) {
      if (name in state.serverSetting) state.serverSetting[name] = Number(value);
      if (name === 'errorPage') state.pagesReachable.error = value === 'true';
      if (name === 'informationPage') state.pagesReachable.information = value === 'true';
      if (name === 'minimumVersion') state.minimumVersion = value;
    }
    return { serverSetting: state.serverSetting, pagesReachable: state.pagesReachable, minimumVersion: state.minimumVersion };
  },
  reset() {
    reset();
    return {};
  },
  state() {
    return state;
  },
};

const controlServer = http.createServer((req, res) => {
  const url = new URL(req.url, 'http://127.0.0.1');
  const handler = control[url.pathname.slice(1)];
  res.writeHead(handler ? 200 : 404, { 'Content-Type': 'application/json' });
  res.end(JSON.stringify(handler ? handler(Object.fromEntries(url.searchParams)) : {}));
});

server.listen(Number(process.env.STANDIN_PORT || 443), '127.0.0.1', () => {
  controlServer.listen(Number(process.env.STANDIN_CONTROL_PORT || 8765), '127.0.0.1', () => {
    console.log('stand-in ready');
  });
});
