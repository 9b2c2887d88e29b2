#!/bin/bash
# Compiles the app's res/ with the AARs' res by Debian's aapt into R.java and target/resources.ap_,
# and unpacks each AAR's classes onto the classpath (target/classes).
set -e
BASE=$1; OUT=$2
mkdir -p "$OUT/classes" "$OUT/generated-sources/r" "$OUT/aars"
S=(-S "$BASE/res"); PKGS=()
for f in "$OUT"/aar-files/*.aar; do
  d=$OUT/aars/$(basename "$f" .aar); rm -rf "$d"; unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$OUT/classes" && unzip -qo "$j"); done
  if [ -d "$d/res" ]; then
    # aapt 1 knows neither API 30+ resource dirs nor some aapt2 forms
    find "$d/res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -s "$d/R.txt" ] && PKGS+=("$pkg")
done
A=(); [ -d "$BASE/assets" ] && A=(-A "$BASE/assets")
aapt package -f -m --auto-add-overlay -M "$BASE/AndroidManifest.xml" "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$OUT/generated-sources/r" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$OUT/resources.ap_"
