#!/bin/sh
# Builds the plugin, then runs pre-deploy as a user would and checks what it prints.
set -e
cd "$(dirname "$0")/../.."
mvn -B -q install
d=$(mktemp -d); mkdir "$d/sub"; touch "$d/a.html" "$d/sub/b.js" "$d/sub/b.js.map"
run() { mvn -B com.pelrelin:cos-web-deploy-maven-plugin:1.0.0:pre-deploy -DsecretId=i -DsecretKey=k \
  -Dregion=ap-guangzhou -DbucketName=bkt -Dtarget=web -DlocalIgnore='**.map' -DremoteIgnore='keep/**' "$@"; }
out=$(run -Dsource="$d")
echo "$out" | grep ' web/a.html$'
echo "$out" | grep ' web/sub/b.js$'
if echo "$out" | grep -e 'b.js.map' -e 'keep/'; then exit 1; fi
out=$(run -Dsource="$d/none")
echo "$out" | grep NoSuchFileException
echo "2 passed, 0 failed"
