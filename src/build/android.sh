#!/bin/bash
# Run by Maven in generate-sources: unpacks the AAR libraries onto the class path, makes R and the
# resource apk with aapt, the binder interfaces with aidl, and builds the native stand-in libraries
# of stubs/native.
set -euo pipefail
base=$1 target=$2 frameworkRes=$3 javaHome=$4
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/tmp" "$target/native"

unpack() { # folder of AARs, folder their classes go to
  for aar in "$1"/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  done
}
unpack "$target/aars" "$target/classes"
[ ! -d "$target/test-aars" ] || unpack "$target/test-aars" "$target/test-classes"

# the app's res first: in aapt v1 the first -S wins
res=(-S "$base/src/main/res")
for d in "$target"/aar/*/res; do [ ! -d "$d" ] || res+=(-S "$d"); done
assets=()
[ ! -d "$base/src/main/assets" ] || assets=(-A "$base/src/main/assets")
extra=androidx.appcompat:androidx.appcompat.resources:androidx.coordinatorlayout:androidx.core
extra=$extra:androidx.drawerlayout:androidx.fragment:androidx.recyclerview:androidx.transition
extra=$extra:androidx.viewpager2:com.google.android.material
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$frameworkRes" \
  "${assets[@]}" "${res[@]}" -J "$target/generated-sources/r" --custom-package rs.torlabex.move \
  --extra-packages "$extra" -F "$target/resources.ap_"

# the remote player service's binder interfaces
mkdir -p "$target/generated-sources/aidl"
aidl --lang=java -I"$base/src/main/aidl" -o "$target/generated-sources/aidl" \
  $(find "$base/src/main/aidl" -name 'I*.aidl')

# one stand-in library (one copy, so one state), loaded under each name that the SDK's Java code asks for
gcc -shared -fPIC -O2 -I"$javaHome/include" -I"$javaHome/include/linux" \
  -o "$target/native/libPEJni.so" "$base"/stubs/native/*.c
for name in PEBase PEDiag PEHttpBase PE dmpbase epp OttCaInterface eop; do
  ln -sf libPEJni.so "$target/native/lib$name.so"
done
