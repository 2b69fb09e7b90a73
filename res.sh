#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, then has aapt make R for the app and each library.
set -e
rm -rf target/aar && mkdir -p target/aar target/gen target/classes
res=() packages=()
for a in target/aars/*.aar; do
  d=target/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] || continue
  find "$d/res" -name values.xml -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  res+=(-S "$d/res")
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn -d target/classes $(find target/gen -name R.java)
