#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aars, puts their classes on the
# classpath, and compiles src/main/res with the libraries' res through Debian's aapt into
# target/resources.apk (loaded by Robolectric) and the libraries' R classes.
set -euo pipefail
target=${1:-target}
framework=${2:-/usr/share/android-framework-res/framework-res.apk}
gen=$target/generated-sources/aapt
libs=$target/aars/unpacked
mkdir -p "$target/classes" "$target/test-classes" "$gen" "$libs"

unpack() { # scope dir, classes dir
  for aar in "$target/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    # The test folder holds the compile AARs too; only the test-only ones go to test-classes.
    [ "$1" = test ] && [ -e "$target/aars/compile/$(basename "$aar")" ] && continue
    dir=$libs/$(basename "$aar" .aar)
    if [ ! -e "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then
        # aapt reads only the aapt1 forms of these aapt2 shorthands.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
          's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
           s{(<attr\b[^>]*name="android:[^"]*"[^>]*>)}{my $t = $1; $t =~ s/\s*format="[^"]*"//; $t}ge' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
      touch "$dir/.done"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qqo "$jar" -d "$2" -x 'META-INF/*'
    done
    echo "$dir" >> "$target/aars/$1.list"
  done
}
rm -f "$target/aars/compile.list" "$target/aars/test.list"
unpack compile "$target/classes"
unpack test "$target/test-classes"

args=() packages=()
for dir in $(cat "$target/aars/compile.list"); do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${args[@]}" \
  -m -J "$gen" --non-constant-id --extra-packages "$extra" \
  -F "$target/resources.apk"
# The project's own R is the given src/main/java/com/dorvotia/topup/R.java.
rm -f "$gen/com/dorvotia/topup/R.java"
