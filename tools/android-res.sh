#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin's
# copy-dependencies has copied every AAR dependency into target/aar-files/.
# 1) puts each AAR's classes.jar (and libs/*.jar) into target/classes, so javac and
#    surefire see them (Maven itself never puts an AAR on a class path);
# 2) links app res + all AAR res with Debian's aapt 1 against API-29 framework-res,
#    writing R.java for the app and every library package, and target/app.ap_;
# 3) writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASE="$1"; OUT="$2"; APP_PKG="${3:-com.ws.bravovo}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

AAR="$OUT/aar"; CLASSES="$OUT/classes"; GEN="$OUT/generated-sources/r"
mkdir -p "$CLASSES" "$GEN" "$OUT/test-classes/com/android/tools"

# unpack each AAR once (its stamp is the copy's time)
for f in "$OUT"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  d="$AAR/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'jni/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    # aapt 1 predates the <id name="x"/> shorthand that aapt2-built AARs use
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec \
      sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
done

res_args=(); pkgs=(); jetify=()
for d in "$AAR"/*/; do
  d="${d%/}"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    case "$(basename "$d")" in
      androidx.*|com.google.android.material.*)   # already AndroidX: plain unzip
        unzip -qo "$j" -d "$CLASSES" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ] ;;
      *) if unzip -p "$j" | grep -ac 'android/support/' >/dev/null; then
           jetify+=("$j")          # built against the old support library
         else
           unzip -qo "$j" -d "$CLASSES" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
         fi ;;
    esac
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done

if [ ${#jetify[@]} -gt 0 ]; then
  java "$BASE/tools/Jetify.java" "$OUT/tools/jetifier-core.jar" "$CLASSES" "${jetify[@]}"
fi

extra=$(IFS=:; echo "${pkgs[*]-}")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
rm -f "$OUT/app.ap_"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" -F "$OUT/app.ap_" --output-text-symbols "$OUT"

# tiny JNI libraries for tests: src/main/jni/<name>.c -> target/native/lib<name>.so
if compgen -G "$BASE/src/main/jni/*.c" >/dev/null; then
  JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  mkdir -p "$OUT/native"
  for c in "$BASE"/src/main/jni/*.c; do
    gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$OUT/native/lib$(basename "$c" .c).so" "$c"
  done
fi

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/app.ap_
android_custom_package=$APP_PKG
PROPS
