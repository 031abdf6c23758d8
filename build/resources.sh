#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path, links
# src/main/res with the AARs' resources through Debian's aapt, writes R (and
# butterknife's R2) and points Robolectric at the linked resources.
set -euo pipefail
framework="$1"
t="${2:-target}"
mkdir -p "$t"; t=$(cd "$t" && pwd)
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(); pkgs=(com.gallenor.hktrade com.obnonia.wealth com.obnonia.net com.obnonia.securities)
for a in "$t"/aars/*.aar; do
  [ -f "$a" ] || continue
  d="$t/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
# AARs that only the tests use (Robolectric's androidx.test) go to the test class path.
for a in "$t"/test-aars/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$t/aars/$(basename "$a")" ] && continue
  d="$t/aar/test-$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qqo "$d/classes.jar" -d "$t/test-classes" -x 'META-INF/*' 2>/dev/null || true; fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
for p in com.gallenor.hktrade com.obnonia.wealth; do
  d="$t/generated-sources/r/${p//.//}"
  sed 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.gallenor
P
# The HTTP stand-in's CA (stubs/standin/http/Tls.java): made once per build dir with keytool, its
# key stays there; the tests trust its certificate through javax.net.ssl.trustStore (the pom).
kt() { local out; out=$(keytool "$@" 2>&1) || { echo "$out" >&2; return 1; }; }
ca="$t/standin"
if [ ! -f "$ca/trust.p12" ]; then
  mkdir -p "$ca"
  rm -f "$ca/ca.p12" "$ca/ca.pem"
  kt -genkeypair -alias ca -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=HTTP stand-in CA" \
    -ext bc:c -ext ku:c=keyCertSign,cRLSign -keystore "$ca/ca.p12" -storetype PKCS12 \
    -storepass standin -keypass standin
  kt -exportcert -rfc -alias ca -keystore "$ca/ca.p12" -storepass standin -file "$ca/ca.pem"
  kt -importcert -noprompt -alias ca -file "$ca/ca.pem" -keystore "$ca/trust.p12" -storetype PKCS12 \
    -storepass standin
fi
