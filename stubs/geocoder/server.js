// Stand-in for the geocoding server that the strings geo_code_url and geo_code_url2 name, which
// can't be had here. It listens on 127.0.0.1:8765 and answers /geocode/json?address=... (GET or
// POST) with {"results":[{"geometry":{"location":{"lat":..,"lng":..}}}]}, looked up in the zipcodes
// package: a zip gives its coordinates, "city,ST" the mean of that city's zips, "ST" the mean of
// the state's zips; an address that matches nothing gives empty results.
const http = require('http');
const zipcodes = require('zipcodes');

function places(address) {
  const comma = address.indexOf(',');
  if (comma < 0) {
    const place = zipcodes.lookup(address.trim());
    return place ? [place] : zipcodes.lookupByState(address.trim());
  }
  const city = address.slice(0, comma).trim();
  const state = address.slice(comma + 1).trim();
  return zipcodes.lookupByName(city, state);
}

function geocode(address) {
  const found = places(address);
  if (found.length === 0) {
    return { results: [] };
  }
  const mean = (key) => found.reduce((sum, place) => sum + place[key], 0) / found.length;
  return { results: [{ geometry: { location: { lat: mean('latitude'), lng: mean('longitude') } } }] };
}

http.createServer((request, response) => {
  const url = new URL(request.url, 'http://127.0.0.1');
  if (url.pathname !== '/geocode/json') {
    response.writeHead(404);
    response.end();
    return;
  }
  response.writeHead(200, { 'Content-Type': 'application/json' });
  response.end(JSON.stringify(geocode(url.searchParams.get('address') || '')));
}).listen(8765, '127.0.0.1');
