#!/bin/sh
# Unpacks the AAR dependencies that maven-dependency-plugin copied into target/aars: their classes
# go into target/classes, their res are compiled with the app's by Debian's aapt into
# target/resources.ap_ (read by Robolectric) and the R classes into target/gen.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/gen
mkdir -p $T/aar-x $T/gen $T/classes
RES=""
PKGS=""
for aar in $T/aars/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d $T/classes
    fi
    if [ -d "$d/res" ]; then
        # aapt v1 rejects <id name=.../> in values files.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
        RES="$RES -S $d/res"
    fi
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/gen \
    --extra-packages "${PKGS#:}" -F $T/resources.ap_
