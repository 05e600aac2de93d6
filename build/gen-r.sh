#!/bin/bash
# gen-r.sh AAR_DIR R_OUT TARGET : merges the app's res/ with every unpacked AAR's res/ through Debian's aapt v1 (API 29
# framework-res) into R.java for com.dravovex.connect and every library package, and into the resource apk that
# Robolectric reads (com/android/tools/test_config.properties). AAR res are first rewritten by fixres.py (aapt2-only
# syntax, attributes newer than API 29).
set -u
AARS=$1; OUT=$2; T=$3; ROOT=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "gen-r: aapt or $FW missing (apt-get install aapt android-framework-res)"; exit 1; }
W=$T/res-merge; rm -rf $W $OUT; mkdir -p $W/res $W/assets $OUT
S=""; P=""
for d in "$AARS"/*/; do
  [ -d "$d/res" ] || continue
  n=$(basename "$d"); cp -r "$d/res" "$W/res/$n"
  pk=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2)
  S="$S -S $W/res/$n"; [ -n "$pk" ] && P="$P:$pk"
done
aapt dump resources $FW | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#android:attr/##' | sort -u > $W/fw-attrs.txt
python3 "$ROOT/build/fixres.py" $W/fw-attrs.txt $W/res/* > $W/fix.log
M=$ROOT/src/main/AndroidManifest.xml
[ -d $ROOT/src/main/assets ] && cp -r $ROOT/src/main/assets/. $W/assets/
aapt package -f -m --auto-add-overlay -M $M -S $ROOT/src/main/res $S -A $W/assets -I $FW -J $OUT \
  --extra-packages ${P#:} -F $W/res.ap_ > $W/aapt.log 2>&1
rc=$?; echo "gen-r: aapt rc=$rc, $(find $OUT -name R.java | wc -l) R.java files (log: $W/aapt.log)"
[ $rc = 0 ] || { cat $W/aapt.log; exit $rc; }
python3 "$ROOT/build/fixr.py" $W/fw-attrs.txt "$AARS" $OUT
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$W/res.ap_
android_merged_manifest=$M
android_merged_assets=$W/assets
android_custom_package=com.dravovex.connect
PROPS
