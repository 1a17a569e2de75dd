#!/usr/bin/env bash
# Unpacks the AARs onto the class paths and makes R and the resource package with Debian's aapt.
# Called by the pom in generate-sources with the build directory as its argument.
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
unpacked="$target/aar/unpacked"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages="com.juhaokan.djdd:com.atom.yzad.core:com.atom.elnoto"
for scope in main test; do
  classes="$target/classes"
  [ "$scope" = test ] && classes="$target/test-classes"
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      unzip -q -o "$aar" -d "$dir"
      # aapt v1 does not know the aapt2 shorthand <id name="x"/>.
      find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -e "$jar" ] || continue
        unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
        # Kotlin finds top-level functions (lifecycleScope...) through the module files.
        unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true
      done
    fi
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -f "$dir/AndroidManifest.xml" ]; then
      res_args+=(-S "$dir/res")
      pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
      [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
  done
done

mkdir -p "$root/src/main/assets"
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/playlet.ap_" \
  --extra-packages "$packages"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/playlet.ap_
android_custom_package=com.lemon.playlet
EOF
